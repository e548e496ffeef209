package style

/** The look a toast is shown with; the app's toasts have the one. */
enum class ToastStyle { DEFAULT }
