/*
 * Holds one donation's unit count, date and location as strings, set one by one and read by
 * DonationHistoryAdapter.
 */
package in.elnotec.storage;

/** A donation of the logged-in donor. */
public class DonationHistory {

    /**
     * Each value stays null until set; units are text, so no arithmetic is done on them.
     */
    private String donationUnit, donation_date, location;

    public String getDonationUnit() {
        return donationUnit;
    }

    public void setDonationUnit(String donationUnit) {
        this.donationUnit = donationUnit;
    }

    public String getDonation_date() {
        return donation_date;
    }

    public void setDonation_date(String donation_date) {
        this.donation_date = donation_date;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
