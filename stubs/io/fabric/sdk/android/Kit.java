// Plain stand-in for Fabric (not rebuilt here): the base type of a kit.
package io.fabric.sdk.android;

public abstract class Kit {
}
