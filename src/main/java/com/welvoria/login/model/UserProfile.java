/*
 * Holds one user profile as fifty-nine string fields and lets it travel between Android components
 * inside a Parcel. A profile is either made empty, with every field set to an empty string and
 * then filled through the setters, or rebuilt by CREATOR, which passes the Parcel to the Parcel
 * constructor. writeToParcel flattens the fields into a plain run of strings, and the Parcel
 * constructor reads them back in the same run. The two methods therefore share one fixed field
 * order, and neither field names nor a field count are stored. No value is checked or converted
 * anywhere, so numbers, coordinates and flags all stay raw text.
 */
package com.welvoria.login.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementing Parcelable lets an instance be placed in an Intent or Bundle and recreated on the
 * receiving side through the CREATOR field and the Parcel constructor.
 */
public class UserProfile implements Parcelable{
    /**
     * Each field starts as an empty string, so a profile made with the no-argument constructor
     * returns "" from every getter until a setter changes it. The fields are package-private, so
     * other classes in this package can read or assign them directly without the accessors.
     */
    String MasterID = "";
    String LocationID = "";
    String IDTypeID = "";
    String EZEID = "";
    String EZEIDVerifiedID = "";
    String EZEIDVerifiedByID = "";
    String StatusID = "";
    String FirstName = "";
    String LastName = "";
    String CompanyName = "";
    String CategoryID = "";
    String FunctionID = "";
    String RoleID = "";
    String JobTitle = "";
    String NameTitleID = "";
    String AboutCompany = "";
    String company_tagline = "";
    String LanguageID = "";
    String Keywords = "";
    String LocTitle = "";
    String Latitude = "";
    String Longitude = "";
    String AddressLine1 = "";
    String AddressLine2 = "";
    String CityID = "";
    String StateID = "";
    String CountryID = "";
    String PostalCode = "";
    String PIN = "";
    String EMailID = "";
    String PhoneNumber = "";
    String MobileNumber = "";
    String LaptopSLNO = "";
    String VehicleNumber = "";
    String Website = "";
    String Picture = "";
    String PictureFileName = "";
    String CityTitle = "";
    String CountryTitle = "";
    String StateTitle = "";
    String ParkingStatus = "";
    String TemplateID = "";
    String CategoryTitle = "";
    String Icon = "";
    String IconFileName = "";
    String ISDPhoneNumber = "";
    String ISDMobileNumber = "";
    String Gender = "";
    String DOB = "";
    String SelectionType = "";
    String isappliedforjob = "";
    String VE = "";
    String VM = "";
    String VP = "";
    String VA = "";
    String imgCount = "";
    String isSOSManager = "";
    String isCommunity = "";
    String ParentMasterID = "";

    /**
     * Leaves every field at its empty-string default, so no field is null until a setter stores
     * null.
     */
    public UserProfile() {

    }

    /**
     * Rebuilds a profile by reading strings in exactly the order writeToParcel wrote them. Each
     * readString call consumes the next string in the Parcel, so only its position decides which
     * field gets which value. Field names play no part in the match.
     */
    public UserProfile(Parcel src) {
        // If any read throws, the exception is printed and not rethrown. Fields already read keep
        // their Parcel values, the remaining fields stay as empty strings, and the caller still
        // receives a partly filled object.
        try {
            // A field that was written as null is read back as null here, which replaces the
            // empty-string default. Getters can therefore return null after a round trip even
            // though a freshly built profile never does.
            MasterID = src.readString();
            LocationID = src.readString();
            IDTypeID = src.readString();
            EZEID = src.readString();
            EZEIDVerifiedID = src.readString();
            EZEIDVerifiedByID = src.readString();
            StatusID = src.readString();
            FirstName = src.readString();
            LastName = src.readString();
            CompanyName = src.readString();
            CategoryID = src.readString();
            FunctionID = src.readString();
            RoleID = src.readString();
            JobTitle = src.readString();
            NameTitleID = src.readString();
            AboutCompany = src.readString();
            company_tagline = src.readString();
            LanguageID = src.readString();
            Keywords = src.readString();
            LocTitle = src.readString();
            Latitude = src.readString();
            Longitude = src.readString();
            AddressLine1 = src.readString();
            AddressLine2 = src.readString();
            CityID = src.readString();
            StateID = src.readString();
            CountryID = src.readString();
            PostalCode = src.readString();
            PIN = src.readString();
            EMailID = src.readString();
            PhoneNumber = src.readString();
            MobileNumber = src.readString();
            LaptopSLNO = src.readString();
            VehicleNumber = src.readString();
            Website = src.readString();
            Picture = src.readString();
            PictureFileName = src.readString();
            CityTitle = src.readString();
            CountryTitle = src.readString();
            StateTitle = src.readString();
            ParkingStatus = src.readString();
            TemplateID = src.readString();
            CategoryTitle = src.readString();
            Icon = src.readString();
            IconFileName = src.readString();
            ISDPhoneNumber = src.readString();
            ISDMobileNumber = src.readString();
            Gender = src.readString();
            DOB = src.readString();
            SelectionType = src.readString();
            isappliedforjob = src.readString();
            VE = src.readString();
            VM = src.readString();
            VP = src.readString();
            VA = src.readString();
            imgCount = src.readString();
            isSOSManager = src.readString();
            isCommunity = src.readString();
            // ParentMasterID is the fifty-ninth and last string read. Anything written after it in
            // the same Parcel is left in place for whatever reads next.
            ParentMasterID = src.readString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The getters and setters below read and assign the fields with no checks. A setter accepts
     * null or any text, and a later writeToParcel sends that value unchanged.
     */
    public String getMasterID() {
        return MasterID;
    }

    public void setMasterID(String value) {
        this.MasterID = value;
    }

    public String getLocationID() {
        return LocationID;
    }

    public void setLocationID(String value) {
        this.LocationID = value;
    }

    public String getIDTypeID() {
        return IDTypeID;
    }

    public void setIDTypeID(String value) {
        this.IDTypeID = value;
    }

    public String getEZEID() {
        return EZEID;
    }

    public void setEZEID(String value) {
        this.EZEID = value;
    }

    public String getEZEIDVerifiedID() {
        return EZEIDVerifiedID;
    }

    public void setEZEIDVerifiedID(String value) {
        this.EZEIDVerifiedID = value;
    }

    public String getEZEIDVerifiedByID() {
        return EZEIDVerifiedByID;
    }

    public void setEZEIDVerifiedByID(String value) {
        this.EZEIDVerifiedByID = value;
    }

    public String getStatusID() {
        return StatusID;
    }

    public void setStatusID(String value) {
        this.StatusID = value;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String value) {
        this.FirstName = value;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String value) {
        this.LastName = value;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String value) {
        this.CompanyName = value;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String value) {
        this.CategoryID = value;
    }

    public String getFunctionID() {
        return FunctionID;
    }

    public void setFunctionID(String value) {
        this.FunctionID = value;
    }

    public String getRoleID() {
        return RoleID;
    }

    public void setRoleID(String value) {
        this.RoleID = value;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public void setJobTitle(String value) {
        this.JobTitle = value;
    }

    public String getNameTitleID() {
        return NameTitleID;
    }

    public void setNameTitleID(String value) {
        this.NameTitleID = value;
    }

    public String getAboutCompany() {
        return AboutCompany;
    }

    public void setAboutCompany(String value) {
        this.AboutCompany = value;
    }

    public String getCompany_tagline() {
        return company_tagline;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field. Without it the parameter would be assigned to itself and the
     * field would keep its old value.
     */
    public void setCompany_tagline(String company_tagline) {
        this.company_tagline = company_tagline;
    }

    public String getLanguageID() {
        return LanguageID;
    }

    public void setLanguageID(String value) {
        this.LanguageID = value;
    }

    public String getKeywords() {
        return Keywords;
    }

    public void setKeywords(String value) {
        this.Keywords = value;
    }

    public String getLocTitle() {
        return LocTitle;
    }

    public void setLocTitle(String value) {
        this.LocTitle = value;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String value) {
        this.Latitude = value;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String value) {
        this.Longitude = value;
    }

    public String getAddressLine1() {
        return AddressLine1;
    }

    public void setAddressLine1(String value) {
        this.AddressLine1 = value;
    }

    public String getAddressLine2() {
        return AddressLine2;
    }

    public void setAddressLine2(String value) {
        this.AddressLine2 = value;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String value) {
        this.CityID = value;
    }

    public String getStateID() {
        return StateID;
    }

    public void setStateID(String value) {
        this.StateID = value;
    }

    public String getCountryID() {
        return CountryID;
    }

    public void setCountryID(String value) {
        this.CountryID = value;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String value) {
        this.PostalCode = value;
    }

    public String getPIN() {
        return PIN;
    }

    public void setPIN(String value) {
        this.PIN = value;
    }

    public String getEMailID() {
        return EMailID;
    }

    public void setEMailID(String value) {
        this.EMailID = value;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String value) {
        this.PhoneNumber = value;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String value) {
        this.MobileNumber = value;
    }

    public String getLaptopSLNO() {
        return LaptopSLNO;
    }

    public void setLaptopSLNO(String value) {
        this.LaptopSLNO = value;
    }

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public void setVehicleNumber(String value) {
        this.VehicleNumber = value;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String value) {
        this.Website = value;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String value) {
        this.Picture = value;
    }

    public String getPictureFileName() {
        return PictureFileName;
    }

    public void setPictureFileName(String value) {
        this.PictureFileName = value;
    }

    public String getCityTitle() {
        return CityTitle;
    }

    public void setCityTitle(String value) {
        this.CityTitle = value;
    }

    public String getCountryTitle() {
        return CountryTitle;
    }

    public void setCountryTitle(String value) {
        this.CountryTitle = value;
    }

    public String getStateTitle() {
        return StateTitle;
    }

    public void setStateTitle(String value) {
        this.StateTitle = value;
    }

    public String getParkingStatus() {
        return ParkingStatus;
    }

    public void setParkingStatus(String value) {
        this.ParkingStatus = value;
    }

    public String getTemplateID() {
        return TemplateID;
    }

    public void setTemplateID(String value) {
        this.TemplateID = value;
    }

    public String getCategoryTitle() {
        return CategoryTitle;
    }

    public void setCategoryTitle(String value) {
        this.CategoryTitle = value;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String value) {
        this.Icon = value;
    }

    public String getIconFileName() {
        return IconFileName;
    }

    public void setIconFileName(String value) {
        this.IconFileName = value;
    }

    public String getISDPhoneNumber() {
        return ISDPhoneNumber;
    }

    public void setISDPhoneNumber(String value) {
        this.ISDPhoneNumber = value;
    }

    public String getISDMobileNumber() {
        return ISDMobileNumber;
    }

    public void setISDMobileNumber(String value) {
        this.ISDMobileNumber = value;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String value) {
        this.Gender = value;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String value) {
        this.DOB = value;
    }

    public String getSelectionType() {
        return SelectionType;
    }

    public void setSelectionType(String value) {
        this.SelectionType = value;
    }

    public String getIsappliedforjob() {
        return isappliedforjob;
    }

    /**
     * As in setCompany_tagline, the parameter shares the field's name, so this. is needed for the
     * field to change.
     */
    public void setIsappliedforjob(String isappliedforjob) {
        this.isappliedforjob = isappliedforjob;
    }

    public String getVE() {
        return VE;
    }

    public void setVE(String value) {
        this.VE = value;
    }

    public String getVM() {
        return VM;
    }

    public void setVM(String value) {
        this.VM = value;
    }

    public String getVP() {
        return VP;
    }

    public void setVP(String value) {
        this.VP = value;
    }

    public String getVA() {
        return VA;
    }

    public void setVA(String value) {
        this.VA = value;
    }

    public String getImgCount() {
        return imgCount;
    }

    /**
     * The parameter shadows the field here too, so dropping this. would leave imgCount unchanged.
     */
    public void setImgCount(String imgCount) {
        this.imgCount = imgCount;
    }

    public String getIsSOSManager() {
        return isSOSManager;
    }

    /**
     * The parameter shadows the field, so this. is what lets the new value reach isSOSManager.
     */
    public void setIsSOSManager(String isSOSManager) {
        this.isSOSManager = isSOSManager;
    }

    public String getIsCommunity() {
        return isCommunity;
    }

    /**
     * The parameter shadows the field, so this. is what lets the new value reach isCommunity.
     */
    public void setIsCommunity(String isCommunity) {
        this.isCommunity = isCommunity;
    }

    public String getParentMasterID() {
        return ParentMasterID;
    }

    public void setParentMasterID(String value) {
        this.ParentMasterID = value;
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels a
     * UserProfile, so the field's name and modifiers must stay as they are.
     */
    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel source) {
            // The Parcel must be positioned at the first string writeToParcel wrote, MasterID.
            // Otherwise every field would be shifted by the same offset.
            return new UserProfile(source);
        }

        @Override
        public UserProfile[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the framework fills the
            // slots afterwards.
            return new UserProfile[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the flattened content has no special objects such as file descriptors, which
        // holds because only strings are written.
        return 0;
    }

    /**
     * Writes all fifty-nine fields as strings in declaration order, which is also the order the
     * Parcel constructor reads them. The flags argument is ignored, so the output is the same in
     * every write context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A write that throws is printed and not rethrown. The Parcel then holds only the strings
        // written before the failure, which is fewer than the constructor expects to read.
        try {
            // Order example: suppose this line were moved below the LocationID write, and a
            // profile had MasterID "m" and LocationID "l". It would be rebuilt with MasterID "l"
            // and LocationID "m", because the constructor assigns by position. Any new field needs
            // a write here and a read at the same position in the constructor.
            dest.writeString(MasterID);
            dest.writeString(LocationID);
            dest.writeString(IDTypeID);
            dest.writeString(EZEID);
            dest.writeString(EZEIDVerifiedID);
            dest.writeString(EZEIDVerifiedByID);
            dest.writeString(StatusID);
            dest.writeString(FirstName);
            dest.writeString(LastName);
            dest.writeString(CompanyName);
            dest.writeString(CategoryID);
            dest.writeString(FunctionID);
            dest.writeString(RoleID);
            dest.writeString(JobTitle);
            dest.writeString(NameTitleID);
            dest.writeString(AboutCompany);
            dest.writeString(company_tagline);
            dest.writeString(LanguageID);
            dest.writeString(Keywords);
            dest.writeString(LocTitle);
            dest.writeString(Latitude);
            dest.writeString(Longitude);
            dest.writeString(AddressLine1);
            dest.writeString(AddressLine2);
            dest.writeString(CityID);
            dest.writeString(StateID);
            dest.writeString(CountryID);
            dest.writeString(PostalCode);
            dest.writeString(PIN);
            dest.writeString(EMailID);
            dest.writeString(PhoneNumber);
            dest.writeString(MobileNumber);
            dest.writeString(LaptopSLNO);
            dest.writeString(VehicleNumber);
            dest.writeString(Website);
            dest.writeString(Picture);
            dest.writeString(PictureFileName);
            dest.writeString(CityTitle);
            dest.writeString(CountryTitle);
            dest.writeString(StateTitle);
            dest.writeString(ParkingStatus);
            dest.writeString(TemplateID);
            dest.writeString(CategoryTitle);
            dest.writeString(Icon);
            dest.writeString(IconFileName);
            dest.writeString(ISDPhoneNumber);
            dest.writeString(ISDMobileNumber);
            dest.writeString(Gender);
            dest.writeString(DOB);
            dest.writeString(SelectionType);
            dest.writeString(isappliedforjob);
            dest.writeString(VE);
            dest.writeString(VM);
            dest.writeString(VP);
            dest.writeString(VA);
            dest.writeString(imgCount);
            dest.writeString(isSOSManager);
            dest.writeString(isCommunity);
            // ParentMasterID is written last, matching the last read in the Parcel constructor. A
            // field added after it must be appended in both places.
            dest.writeString(ParentMasterID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
