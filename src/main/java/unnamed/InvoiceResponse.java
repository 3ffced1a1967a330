/*
 * Response body mapped by Gson, carrying a message string and an invoice header under the JSON
 * keys msg and invoiceHeaderList. Each field stays null when its key is absent.
 */
package unnamed;
import com.google.gson.annotations.SerializedName;

import com.google.gson.annotations.SerializedName;

public class InvoiceResponse {

    @SerializedName("msg")
    private String msg;
    @SerializedName("invoiceHeaderList")
    private InvoiceHeader invoiceHeaderList;

    public InvoiceHeader getInvoiceHeaderList(){
        return invoiceHeaderList;
    }

    public void setInvoiceHeaderList(InvoiceHeader invoiceHeaderList){
        this.invoiceHeaderList=invoiceHeaderList;
    }

    public String getMsg(){
        return msg;
    }

    public void setMsg(String msg){
        this.msg=msg;
    }
}
