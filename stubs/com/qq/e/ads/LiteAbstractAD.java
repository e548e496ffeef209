// Stand-in for the GDT (Tencent) ad SDK (not on Maven Central): base of the GDT ad objects (the app keys its info gathering on it).
package com.qq.e.ads;

public abstract class LiteAbstractAD {
}
