package unnamed;

import androidx.databinding.BaseObservable;

import java.util.HashMap;
import java.util.List;

/**
 * What the incentive score screen shows: the payouts grouped by KPI group, the salesman code text
 * and the payout list. Each setter tells the bound views to refresh.
 */
public class IncentivePresenter extends BaseObservable {

    private HashMap<String, List<KpiPayout>> payoutMap = new HashMap<>();
    private String text = "";
    private List<KpiPayout> payoutList;

    /**
     * @return the payouts by group
     */
    public HashMap<String, List<KpiPayout>> getPayoutMap() {
        return payoutMap;
    }

    /**
     * @param payoutMap the payouts by group
     */
    public void setPayoutMap(HashMap<String, List<KpiPayout>> payoutMap) {
        this.payoutMap = payoutMap;
        notifyChange();
    }

    /**
     * @return the salesman code text
     */
    public String getText() {
        return text;
    }

    /**
     * @param text the salesman code text
     */
    public void setText(String text) {
        this.text = text;
        notifyChange();
    }

    /**
     * @return the payout list
     */
    public List<KpiPayout> getPayoutList() {
        return payoutList;
    }

    /**
     * @param payoutList the payout list
     */
    public void setPayoutList(List<KpiPayout> payoutList) {
        this.payoutList = payoutList;
        notifyChange();
    }
}
