package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecordListResponse extends BaseResponse {

    @SerializedName("data")
    public RecordData data;

    public static class RecordData{
        @SerializedName("records")
        public ArrayList<RecordItem> records;
    }
}
