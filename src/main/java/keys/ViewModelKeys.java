package keys;

/**
 * Keys of Hilt's view model map. HiltViewModelFactory looks a view model up by its class name, so
 * the key of a class name is that name.
 */
public final class ViewModelKeys {
    public static String keyOf(String className) {
        return className;
    }
}
