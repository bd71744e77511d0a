package ui.uninstaller;

public final class ViewModelKeyProvider implements a9.a_2 {
    public static String viewModelKey() {
        // Built from the name in ViewModelClassNames, so the two must change together.
        return z8.d_2.d(ViewModelClassNames.viewModelClassName());
    }
}
