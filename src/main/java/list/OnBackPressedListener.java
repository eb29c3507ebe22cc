/*
 * Callback for handling a back action, returning a boolean result.
 */
package list;

public interface OnBackPressedListener {
   boolean doBack() ;
}
