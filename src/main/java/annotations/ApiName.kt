package annotations

/** Names a server address field for the build's settings (as meta.FieldName does). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class ApiName(val name: String)
