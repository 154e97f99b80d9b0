/*
 * Holds one donor's list fields as plain strings, filled by setters and read by DonarListAdapter;
 * nothing is checked or parsed.
 */
package in.elnotec.storage;

/** A donor as the donor list shows it. */
public class DonarDetails {

    /**
     * Every field starts null until its setter runs, and the id is a string that the adapter hands
     * unchanged to the activity's onItemClick.
     */
    private String id, name, mobile, city, blood_group, lastDonationDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBlood_group() {
        return blood_group;
    }

    public void setBlood_group(String blood_group) {
        this.blood_group = blood_group;
    }

    public String getLastDonationDate() {
        return lastDonationDate;
    }

    public void setLastDonationDate(String lastDonationDate) {
        this.lastDonationDate = lastDonationDate;
    }
}
