package ads.adapter

import java.lang.reflect.Field

/** The instance fields of [obj]'s class and its superclasses. */
internal fun collectFields(obj: Any): List<Field> = util.ClassFinder.fieldsOf(obj.javaClass)
