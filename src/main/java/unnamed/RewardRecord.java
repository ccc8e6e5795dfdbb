package unnamed;

/**
 * Plain holder for one reward entry: public fields, getters, and a setter only for amount. The
 * no-argument constructor leaves type at its default of 1.
 */
public class RewardRecord {
    /**
     * Boxed, so amount can be null and getAmount may then return null, while count, time and
     * status default to 0.
     */
    public Long amount;
    public int count;
    public long time;
    public int type = 1;
    public String title;
    public int status;
    public RewardRecord(){
    }
    public RewardRecord(Long amount, int status, int count, long time, int type, String title){
        this.amount = amount;
        this.status = status;
        this.count = count;
        this.time = time;
        this.type = type;
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public long getTime() {
        return time;
    }

    public Long getAmount() {
        return amount;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }
}
