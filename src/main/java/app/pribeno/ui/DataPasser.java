/*
 * Interface through which fragments hand a named Boolean option to their host.
 */
package app.pribeno.ui;

public interface DataPasser {
    public void putOption(String key, Boolean value);
}
