/*
 * Callbacks a dialog fires for its confirm and cancel buttons.
 */
package he.chu.yang.view;

public interface DialogBtnListener {

    void onPositiveClick();

    void onNegtiveClick();
}
