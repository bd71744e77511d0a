package common

/**
 * The result of a billing call: its value, or the exception that stopped it.
 */
sealed class Outcome<out T> {
    class Success<out T>(val value: T) : Outcome<T>()
    class Failure(val exception: Exception) : Outcome<Nothing>()

    /** The same result in the form the screens observe. */
    fun toResource(): Resource<T> = when (this) {
        is Success -> Resource.Success(value)
        is Failure -> Resource.Failure(exception)
    }
}
