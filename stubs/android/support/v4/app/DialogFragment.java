// Stand-in for the support library's DialogFragment (served only as an AAR that Maven puts
// on no class path): the framework's DialogFragment under the support library's name.
package android.support.v4.app;

public class DialogFragment extends android.app.DialogFragment {
}
