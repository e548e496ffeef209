package listener

/** Stand-in for PictureSelector's result listener: the picked files, or the picker closed without one. */
interface CloseDismissListener<T> {
    fun onResult(result: ArrayList<T>?)
    fun onCancel()
}
