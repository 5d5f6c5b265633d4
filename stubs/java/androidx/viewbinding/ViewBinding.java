// Stand-in for androidx.viewbinding.ViewBinding (the view-binding runtime interface), which no
// registry reachable here serves; the databinding classes implement it.
package androidx.viewbinding;

import android.view.View;

/**
 * A class holding the views of one layout.
 */
public interface ViewBinding {
    /**
     * The root view of the bound layout.
     */
    View getRoot();
}
