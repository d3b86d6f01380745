// Stand-in for Fabric's Kit, which no registry serves.
package io.fabric.sdk.android;

public abstract class Kit {
}
