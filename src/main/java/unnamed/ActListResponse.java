/*
 * Answer for the campaign list: the JSON data key fills the items list.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActListResponse extends BaseResponse {
    @SerializedName("data")
    public List<ActBase> items;
}
