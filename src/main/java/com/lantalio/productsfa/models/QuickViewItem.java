/*
 * Describes one tile in a quick-view or menu grid: a label, an icon value, an active flag, two
 * nullable sequences, a colour, module and screen numbers, and display flags. Overloaded
 * constructors fill different subsets and leave the other fields at their declared defaults. An
 * Android Parcel carries only the name, the icon and manuallyChecked, so the other fields come
 * back at their initial values after unparceling.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

public class QuickViewItem implements Parcelable {

    /**
     * Starts as "", so getName returns empty text rather than null when a constructor does not set
     * it.
     */
    private String name = "";
    /**
     * Kept as a boxed Integer, so it can be null. writeToParcel sends null as 0, and it returns as
     * 0, not null.
     */
    private Integer icons;
    private boolean isActiveIcon;
    private Integer sequence;
    /**
     * Defaults: seqVisible false, applyColorFilter true, customDimension false. Most constructors
     * leave these untouched.
     */
    private boolean seqVisible = false;
    private Integer color;
    private int moduleNo;
    private int screenNo;
    private boolean applyColorFilter = true;
    private boolean customDimension = false;
    /**
     * Defaults to "Y". Each constructor with parameters sets "Y" again, so it stays "Y" unless
     * setManuallyChecked changes it or a Parcel restores another value.
     */
    private String manuallyChecked = "Y";
    private Integer menuSequence;


    public static final Creator<QuickViewItem> CREATOR = new Creator<QuickViewItem>() {
        @Override
        public QuickViewItem createFromParcel(Parcel source) {
            return new QuickViewItem(source);
        }

        @Override
        public QuickViewItem[] newArray(int size) {
            return new QuickViewItem[size];
        }
    };

    public QuickViewItem() {
    }
    /**
     * Sets only name and icon. Module and screen numbers stay 0, and the sequences and colour stay
     * null.
     */
    public QuickViewItem(String name, int icon) {
        this.name = name;
        this.icons = icon;
        this.manuallyChecked="Y";
    }
    public QuickViewItem(String name, int icon, boolean isActiveIcon) {
        this.name = name;
        this.icons = icon;
        this.isActiveIcon=isActiveIcon;
        this.manuallyChecked="Y";
    }

    public QuickViewItem(String name, int icon, boolean isActiveIcon, int moduleNo, int screenNo) {
        this.name = name;
        this.icons = icon;
        this.isActiveIcon = isActiveIcon;
        this.moduleNo = moduleNo;
        this.screenNo = screenNo;
        this.manuallyChecked = "Y";
    }

    public QuickViewItem(String name, int icon, boolean isActiveIcon, Integer sequence) {
        this.name = name;
        this.icons = icon;
        this.isActiveIcon = isActiveIcon;
        this.sequence = sequence;
        this.manuallyChecked = "Y";
    }

    public QuickViewItem(String name, int icon, int moduleNo, int screenNo) {
        this.name = name;
        this.icons = icon;
        this.moduleNo = moduleNo;
        this.screenNo = screenNo;
        this.manuallyChecked = "Y";
    }


    /**
     * The only constructor that sets both sequence and menuSequence together with module and
     * screen numbers.
     */
    public QuickViewItem(String name, int icon, boolean isActiveIcon, Integer sequence, int moduleNo, int screenNo, Integer menuSequence) {
        this.name = name;
        this.icons = icon;
        this.isActiveIcon = isActiveIcon;
        this.sequence = sequence;
        this.moduleNo = moduleNo;
        this.screenNo = screenNo;
        this.menuSequence = menuSequence;
        this.manuallyChecked = "Y";
    }

    /**
     * Sets only module and screen numbers, so the name stays "" and the icon stays null.
     */
    public QuickViewItem(int moduleNo, int screenNo) {
        this.moduleNo = moduleNo;
        this.screenNo = screenNo;
        this.manuallyChecked = "Y";
    }


    /**
     * The only constructor that takes applyColorFilter and customDimension. Every other
     * constructor keeps their defaults of true and false.
     */
    public QuickViewItem(String name, int icon, int moduleNo, int screenNo, boolean applyColorFilter,boolean customDimension) {
        this.name = name;
        this.icons = icon;
        this.moduleNo = moduleNo;
        this.screenNo = screenNo;
        this.applyColorFilter=applyColorFilter;
        this.customDimension=customDimension;
        this.manuallyChecked = "Y";
    }

    /**
     * Reads name, icon and manuallyChecked in the order writeToParcel writes them. The int read is
     * boxed into icons, so after unparceling the icon is never null.
     */
    public QuickViewItem(Parcel parcel) {
        name =parcel.readString();
        icons =parcel.readInt();
        manuallyChecked=parcel.readString();

    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIcons() {
        return icons;
    }

    public void setIcons(Integer icons) {
        this.icons = icons;
    }

    public boolean isActiveIcon() {
        return isActiveIcon;
    }

    public void setActiveIcon(boolean activeIcon) {
        this.isActiveIcon = activeIcon;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }
    public Integer getMenuSequence() {
        return menuSequence;
    }

    public void setMenuSequence(Integer menuSequence) {
        this.menuSequence = menuSequence;
    }
    public boolean isSeqVisible() {
        return seqVisible;
    }

    public void setSeqVisible(boolean seqVisible) {
        this.seqVisible = seqVisible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public int getModuleNo() {
        return moduleNo;
    }

    public void setModuleNo(int moduleNo) {
        this.moduleNo = moduleNo;
    }

    public int getScreenNo() {
        return screenNo;
    }

    public void setScreenNo(int screenNo) {
        this.screenNo = screenNo;
    }
    public boolean isApplyColorFilter() {
        return applyColorFilter;
    }

    public void setApplyColorFilter(boolean applyColorFilter) {
        this.applyColorFilter = applyColorFilter;
    }
    public boolean isCustomDimension() {
        return customDimension;
    }

    public void setCustomDimension(boolean customDimension) {
        this.customDimension = customDimension;
    }

    public String getManuallyChecked() {
        return manuallyChecked;
    }

    public void setManuallyChecked(String manuallyChecked) {
        this.manuallyChecked = manuallyChecked;
    }

    /**
     * The text is labelled QuickViewVo and shows only name, icons and isActiveIcon.
     */
    @Override
    public String toString() {
        return "QuickViewVo{" +
                "name='" + name + '\'' +
                ", icons=" + icons +
                ", isActiveIcon=" + isActiveIcon +

                '}';
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // Parcel has no null int, so a missing icon is written as 0. For example, an item built
        // with the (moduleNo, screenNo) constructor is sent with icon 0.
        dest.writeInt(icons == null ? 0 : icons);
        dest.writeString(manuallyChecked);
    }

}
