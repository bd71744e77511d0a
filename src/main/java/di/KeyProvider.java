package di;

/**
 * Marks a class that supplies the key of one view model in Hilt's view model map.
 */
public interface KeyProvider {
}
