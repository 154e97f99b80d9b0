package in.elnotec.adapter;

/** An item of the action bar dropdown. */
public class SpinnerNavItem {

    private final String title;

    public SpinnerNavItem(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
