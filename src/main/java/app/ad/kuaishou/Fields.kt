package app.ad.kuaishou

import java.lang.reflect.Field

/** The instance fields of [obj]'s class and its superclasses. */
internal fun getAllFields(obj: Any): List<Field> = util.ClassFinder.fieldsOf(obj.javaClass)
