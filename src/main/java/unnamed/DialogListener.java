package unnamed;

/**
 * Told which button closed a dialog.
 */
public interface DialogListener {
    void onConfirm();

    void onCancel();
}
