package com.b.w.core.detail

/** Reads the details (price, titles, ids, ...) that one ad SDK object holds. */
interface IAdsDetailGather {
    fun gather(obj: Any?): Map<*, *>?
}

/**
 * The gatherer GatherEntry maps each SDK class to: it reads the values the object keeps in its own fields (numbers,
 * texts, booleans), keyed by field name. Each network's named gatherer is one of these.
 */
open class FieldGather : IAdsDetailGather {
    override fun gather(obj: Any?): Map<*, *>? {
        if (obj == null) return null
        val map = HashMap<String, Any>()
        var cls: Class<*>? = obj.javaClass
        while (cls != null && cls != Any::class.java) {
            for (field in cls.declaredFields) {
                if (java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
                val type = field.type
                if (!type.isPrimitive && type != String::class.java) continue
                try {
                    field.isAccessible = true
                    field.get(obj)?.let { map.putIfAbsent(field.name, it) }
                } catch (e: Exception) {
                }
            }
            cls = cls.superclass
        }
        return map
    }
}
