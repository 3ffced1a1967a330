package unnamed;

import androidx.databinding.BaseObservable;

/**
 * One salesman's place in a gamification ranking: overall for a game, or for one KPI of it. Read
 * from t_OverAllRanking and t_KpiRanking and shown by the leaderboard.
 */
public class Item extends BaseObservable {

    private String cmpCode;
    private String distrCode;
    private String salesmanCode;
    private String salesmanName;
    private String gameCode;
    private String gameName;
    private String kpiCode;
    private String kpiName;
    private int rank;
    private int star;

    /**
     * Creates an empty ranking entry.
     */
    public Item() {
    }

    /**
     * Creates an entry of the overall ranking of a game.
     */
    public Item(String cmpCode, String distrCode, String salesmanCode, String salesmanName, String gameCode,
                String gameName, int rank, int star) {
        this(cmpCode, distrCode, salesmanCode, salesmanName, gameCode, gameName, null, null, rank, star);
    }

    /**
     * Creates an entry of the ranking of one KPI of a game.
     */
    public Item(String cmpCode, String distrCode, String salesmanCode, String salesmanName, String gameCode,
                String gameName, String kpiCode, String kpiName, int rank, int star) {
        this.cmpCode = cmpCode;
        this.distrCode = distrCode;
        this.salesmanCode = salesmanCode;
        this.salesmanName = salesmanName;
        this.gameCode = gameCode;
        this.gameName = gameName;
        this.kpiCode = kpiCode;
        this.kpiName = kpiName;
        this.rank = rank;
        this.star = star;
    }

    /**
     * Returns the salesman's code.
     */
    public String getSalesmanCode() {
        return salesmanCode;
    }

    /**
     * Returns the salesman's name.
     */
    public String getSalesmanName() {
        return salesmanName;
    }

    /**
     * Returns the place in the ranking (1 is first).
     */
    public int getRank() {
        return rank;
    }

    /**
     * Returns the stars earned.
     */
    public int getStar() {
        return star;
    }
}
