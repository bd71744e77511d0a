package common

/**
 * A loaded value or the exception that kept it from loading, as the screens and
 * RemoteConfigManager hand it on.
 */
sealed class Resource<out T> {
    class Success<out T>(val value: T) : Resource<T>()
    class Failure(val exception: Exception) : Resource<Nothing>()
}
