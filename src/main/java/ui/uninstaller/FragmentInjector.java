package ui.uninstaller;

/**
 * Must be implemented by the object HiltFragment.generatedComponent() returns. inject runs at most once per
 * fragment instance.
 */
public interface FragmentInjector {
    void inject(UninstallerFragment fragment);
}
