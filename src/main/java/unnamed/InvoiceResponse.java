package unnamed;

public class InvoiceResponse {

    @JsonField("msg")
    private String msg;
    @JsonField("invoiceHeaderList")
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
