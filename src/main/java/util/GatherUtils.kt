package util

import java.lang.reflect.Field

/** Reads an ad's request id from the SDK object that holds it. */
abstract class RequestIdGather {
    abstract fun gather(obj: Any?): String?
}

/** A request id kept in a text field whose name says so. */
open class FieldRequestIdGather : RequestIdGather() {
    override fun gather(obj: Any?): String? {
        if (obj == null) return null
        for (field in ClassFinder.fieldsOf(obj.javaClass)) {
            if (field.type != String::class.java || !field.name.contains("req", ignoreCase = true)) continue
            try {
                field.isAccessible = true
                (field.get(obj) as String?)?.let { return it }
            } catch (e: Exception) {
            }
        }
        return null
    }
}

/** Walks an object's fields to the first value of a given class, optionally only through fields of one package. */
class ClassFinder private constructor(@JvmField val instance: Any?, private val pkg: String?) {

    fun inPackage(pkg: String?): ClassFinder = ClassFinder(instance, pkg)

    fun forClass(cls: Class<*>): ClassFinder? {
        val obj = instance ?: return null
        for (field in fieldsOf(obj.javaClass)) {
            if (pkg != null && pkg.isNotEmpty() && !field.declaringClass.name.startsWith(pkg)) continue
            try {
                field.isAccessible = true
                val value = field.get(obj)
                if (cls.isInstance(value)) return ClassFinder(value, pkg)
            } catch (e: Exception) {
            }
        }
        return null
    }

    companion object {
        @JvmStatic
        fun of(obj: Any?): ClassFinder = ClassFinder(obj, null)

        @JvmStatic
        fun findClass(name: String?): Class<*>? = try {
            if (name.isNullOrEmpty()) null else Class.forName(name)
        } catch (e: Throwable) {
            null
        }

        @JvmStatic
        fun fieldsOf(cls: Class<*>): List<Field> {
            val fields = ArrayList<Field>()
            var c: Class<*>? = cls
            while (c != null && c != Any::class.java) {
                c.declaredFields.filterTo(fields) { !java.lang.reflect.Modifier.isStatic(it.modifiers) }
                c = c.superclass
            }
            return fields
        }
    }
}

/** The network id under which GDT's bidding is reported. */
object YlhBidding {
    @JvmStatic
    var networkId: String? = null
        private set

    @JvmStatic
    fun setNetworkId(id: String?) {
        networkId = id
    }
}
