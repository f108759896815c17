// Replacement for BoomMenu's button click listener: told which opened button was tapped.
package callback;

public interface ShareCallback {
    void onBoomButtonClick(int index);
}
