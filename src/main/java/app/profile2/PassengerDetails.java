/*
 * Serializable passenger record whose fields map through Gson to fixed JSON keys, with identity
 * resting on id alone.
 */
package app.profile2;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PassengerDetails implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("passportNumber")
    private String passportNumber;

    @SerializedName("dob")
    private long dob;

    @SerializedName("nomineeName")
    private String nomineeName;

    @SerializedName("selected")
    private Boolean selected;

    public PassengerDetails(String id, String name, String passportNumber,  long dob, String nomineeName, Boolean selected) {
        this.id = id;
        this.name = name;
        this.passportNumber = passportNumber;
        this.dob = dob;
        this.nomineeName = nomineeName;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PassengerDetails)) {
            return false;
        }
        PassengerDetails passengerDetails = (PassengerDetails) obj;
        // Only id is compared, so two records with the same id but different names or selection
        // are equal; id must be non-null when this runs.
        return this.getId().equals(passengerDetails.getId());
    }

    @Override
    public int hashCode() {
        // Hash uses only id to stay consistent with equals: 31 * 17 + id.hashCode(), that is 527
        // plus the string's hash.
        int hC = 17;
        hC = 31 * hC + this.getId().hashCode();
        return hC;
    }
}
