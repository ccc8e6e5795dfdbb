/*
 * Adds to BaseResponse a TaskProgress that Gson reads from the JSON "data" key.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ResponseWrapper extends BaseResponse {
    @SerializedName("data")
    public TaskProgress data;
}
