// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): ad-network adapter type, only named by the app.
package com.anythink.core.api;

public interface IATBaseAdAdapter {
}
