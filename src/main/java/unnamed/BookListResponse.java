package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookListResponse extends BaseResponse {
    @SerializedName("data")
    public List<ActBase> items;
}
