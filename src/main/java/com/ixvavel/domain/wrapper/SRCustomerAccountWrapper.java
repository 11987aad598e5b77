/*
 * Holds one customer account record together with extra values that SRCustomerAccount does not
 * carry: names of linked sc, rt and zone entries, contact, address, meter, approval and survey
 * details, and a set of invoice figures. Every member is a plain field with a getter and setter.
 * There is no shared logic, no validation and no required call order, so fields can be filled in
 * any order and any of them may stay null. Setters differ only in whether they trim String input,
 * so the same text can be stored trimmed or raw depending on which field it goes to.
 */
package com.ixvavel.domain.wrapper;

import com.ixvavel.domain.SRCustomerAccount;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A wrapper can be passed wherever an SRCustomerAccount is expected. Its added fields are reached
 * only through this type, except cPipelineCode, whose accessors override superclass methods and so
 * are used even through an SRCustomerAccount reference.
 */
public class SRCustomerAccountWrapper extends SRCustomerAccount {
	//Additional Attributes for Wrapper
	private String scName;
	private String rtName; 
	private String znName;
	/**
	 * setvCAccNumber trims its input. The accessors keep the lowercase v as getvRtId does, so
	 * property-based mapping must use the names vCAccNumber and vRtId as written.
	 */
	private String vCAccNumber; 
	
	/**
	 * navStatus and custNavStatus are two independent fields, each trimmed by its setter. Writing
	 * one leaves the other unchanged, so readers must pick the one that was actually filled.
	 */
	private String navStatus;
	private String customerStatus;
	/**
	 * The creator and updater ids are BigDecimal while most other ids here are Long.
	 * BigDecimal.equals also compares scale, so 5 and 5.0 are not equal; use compareTo when
	 * matching these values.
	 */
	private BigDecimal customerCreatedBy;
	private BigDecimal customerUpdatedBy; 
	/**
	 * The Date setters store the caller's reference without copying. If the caller later mutates
	 * that Date, the value held here changes too.
	 */
	private Date customerCreatedDate;
	private Date customerUpdatedDate;
	/**
	 * The coordinates take any BigDecimal, with no range or null check. The updated pair in
	 * customerUpdatedLat and customerUpdatedLong is kept separately, so setting one pair never
	 * overwrites the other.
	 */
	private BigDecimal customerLat;
	private BigDecimal customerLong;
	
	private BigDecimal customerUpdatedLat;
	private BigDecimal customerUpdatedLong;
	/**
	 * customerAreaCode is numeric (Long), so a code with a leading zero such as "0712" cannot be
	 * kept as written; it would become 712.
	 */
	private Long customerAreaCode;
	private String customerCode;
	private Long customerId;
	private String customerMobPhone; 
	private String customerName;
	private String customerAccountOfficer; 
	private String customerType;
	private Long customerZnId;
	private Long customerCutId;
	private String customerFirstname;
	private String customerLastname;
	/**
	 * setCustomerPassword trims like the other String setters, so "  pw " is stored as "pw". A
	 * value with meaningful outer spaces will not match its stored form.
	 */
	private String customerPassword;
	private String customerPaymentMethod;
	private String customerPayAccount;
	private String customerApiC2bKey;
	private BigDecimal customerTrLimit;
	private Date customerLastLoginDate;
	private String customerPrefix;
	private String customerIpn;
	/**
	 * The field and its accessors are spelled cusomerRegNo, getCusomerRegNo and setCusomerRegNo.
	 * Bean-style mapping must use that exact spelling, or the value will not be bound.
	 */
	private String cusomerRegNo;
	private String customerEmail;
	private String customerOffTel;
	private BigDecimal customerAssignTo;
	
	
	/**
	 * The Boolean fields are three-state: null means never set. Unboxing a null from
	 * getCustRefuse, getCustMeterRent or getCustSewer to a boolean throws NullPointerException.
	 */
	private Boolean custRefuse;
	private String custAccOpeningReason;
	private BigDecimal custApprovedBy;
	private Date custApprovedDate;
	private String custBizRegNo;
	private Date custBizRegDate;
	private Long custBizType;
	private Long custCgId;
	private String custBuildingName;
	private String custCity;
	private Long custCounty;
	private String custFloor;
	private String custRoom;
	private String custFormSerialNo;
	private String custKraPin;
	private String custLandNo;
	private Boolean custMeterRent;
	private String custMeterStatus;
	private String custMtrNo;
	private BigDecimal custMtrSize;
	private Date custNavDate;
	private String custNavStatus;
	private String custNationalId;
	private Long custNoOfEmp;
	private Long custNszId;
	private String custPostalAddress;
	private String custPostalCode;
	private Long custSetupLevel;
	private Boolean custSewer;
	private String custStreet;
	private String custTelephone;
	private Long custTown;
	private Long vRtId;
	/**
	 * custInvoId is a Long that has no link to the BigDecimal invoId below. Setting one never
	 * updates the other.
	 */
	private Long custInvoId;
	private Long customerSurvId;
	private Long empyrId;
	private String authenticImageThumb;
	private String authenticImageIndex;
	private String landlordName;
	private String landlordTelephone;
	private Long pipeId;

	/**
	 * This invoice reference is a Long with its own setter. It is unrelated to invoId and
	 * custInvoId, and nothing here keeps the three consistent.
	 */
	private Long custMtrSepationInvoRef;
	private BigDecimal customerFittingsFee;
	private Long customerSubTypeId;
	private Long customerThreadId;
	private String customerProcStatus;
	/**
	 * cPipelineCode is stored untrimmed by setcPipelineCode, which overrides the superclass
	 * setter.
	 */
	private String cPipelineCode;
	/**
	 * These billing fields are package-private, not private, so code in com.ixvavel.domain.wrapper can
	 * read and write them without the accessors, skipping any setter logic. Amounts and units are
	 * held as text, so no numeric check or rounding happens here.
	 */
	String invoDate;
	/**
	 * invoId is the only billing field held as a number. Invoice date, meter units, period and the
	 * three amounts are text, so sorting or summing them needs parsing first.
	 */
	BigDecimal invoId;
	String invoMtrUnits;
	/**
	 * The underscore carries into the accessor names getPeriod_name and setPeriod_name, which
	 * bean-style mapping must match.
	 */
	String period_name;
	String meterRent;
	String sewerBill;
	String waterBill;
	
	
	
	public String getWaterBill() {
		return waterBill;
	}
	/**
	 * None of the billing setters from here through setInvoId trims its input. " 120.50" is kept
	 * with its leading space, so parse code must tolerate whitespace.
	 */
	public void setWaterBill(String waterBill) {
		this.waterBill = waterBill;
	}
	public String getSewerBill() {
		return sewerBill;
	}
	public void setSewerBill(String sewerBill) {
		this.sewerBill = sewerBill;
	}
	public String getMeterRent() {
		return meterRent;
	}
	public void setMeterRent(String meterRent) {
		this.meterRent = meterRent;
	}
	public String getPeriod_name() {
		return period_name;
	}
	public void setPeriod_name(String period_name) {
		this.period_name = period_name;
	}
	public String getInvoMtrUnits() {
		return invoMtrUnits;
	}
	public void setInvoMtrUnits(String invoMtrUnits) {
		this.invoMtrUnits = invoMtrUnits;
	}
	public String getInvoDate() {
		return invoDate;
	}
	public void setInvoDate(String invoDate) {
		this.invoDate = invoDate;
	}
	public BigDecimal getInvoId() {
		return invoId;
	}
	public void setInvoId(BigDecimal invoId) {
		this.invoId = invoId;
	}
	/**
	 * setZnName, setScName and setRtName store their input untrimmed, in contrast to the customer
	 * setters after them.
	 */
	public String getZnName() {
		return znName;
	}
	public void setZnName(String znName) {
		this.znName = znName;
	}
	public String getScName() {
		return scName;
	}
	public void setScName(String scName) {
		this.scName = scName;
	}
	public String getRtName() {
		return rtName;
	}
	public void setRtName(String rtName) {
		this.rtName = rtName;
	}
	public Long getCustomerId() {
		return customerId;
	}
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		// Most String setters in this class trim surrounding whitespace and pass null through
		// unchanged, so "  Jo " is stored as "Jo". A blank value becomes "", not null, so empty
		// checks must test for "".
		this.customerName = customerName == null ? null : customerName.trim();
	}
	public String getCustomerType() {
		return customerType;
	}
	/**
	 * customerType is trimmed but not case-normalized, so "Domestic" and "domestic" stay distinct
	 * values for any comparison.
	 */
	public void setCustomerType(String customerType) {
		this.customerType = customerType == null ? null : customerType.trim();
	}
	public String getCustomerAccountOfficer() {
		return customerAccountOfficer;
	}
	public void setCustomerAccountOfficer(String customerAccountOfficer) {
		this.customerAccountOfficer = customerAccountOfficer == null ? null : customerAccountOfficer.trim();
	}
	public BigDecimal getCustomerLat() {
		return customerLat;
	}
	public void setCustomerLat(BigDecimal customerLat) {
		this.customerLat = customerLat;
	}
	public BigDecimal getCustomerLong() {
		return customerLong;
	}
	public void setCustomerLong(BigDecimal customerLong) {
		this.customerLong = customerLong;
	}
	public Long getCustomerAreaCode() {
		return customerAreaCode;
	}
	public void setCustomerAreaCode(Long customerAreaCode) {
		this.customerAreaCode = customerAreaCode;
	}
	public String getCustomerMobPhone() {
		return customerMobPhone;
	}
	public void setCustomerMobPhone(String customerMobPhone) {
		this.customerMobPhone = customerMobPhone == null ? null : customerMobPhone.trim();
	}
	public String getCustomerCode() {
		return customerCode;
	}
	/**
	 * A customerCode of "   " is stored as the empty string, not null. Lookups that treat null as
	 * missing will not see it as missing.
	 */
	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode == null ? null : customerCode.trim();
	}
	public Date getCustomerCreatedDate() {
		return customerCreatedDate;
	}
	public void setCustomerCreatedDate(Date customerCreatedDate) {
		this.customerCreatedDate = customerCreatedDate;
	}
	public BigDecimal getCustomerUpdatedBy() {
		return customerUpdatedBy;
	}
	public void setCustomerUpdatedBy(BigDecimal customerUpdatedBy) {
		this.customerUpdatedBy = customerUpdatedBy;
	}
	public BigDecimal getCustomerCreatedBy() {
		return customerCreatedBy;
	}
	public void setCustomerCreatedBy(BigDecimal customerCreatedBy) {
		this.customerCreatedBy = customerCreatedBy;
	}
	public String getCustomerStatus() {
		return customerStatus;
	}
	public void setCustomerStatus(String customerStatus) {
		this.customerStatus = customerStatus == null ? null : customerStatus.trim();
	}
	public BigDecimal getCustomerAssignTo() {
		return customerAssignTo;
	}
	public void setCustomerAssignTo(BigDecimal customerAssignTo) {
		this.customerAssignTo = customerAssignTo;
	}
	public Long getCustomerZnId() {
		return customerZnId;
	}
	public void setCustomerZnId(Long customerZnId) {
		this.customerZnId = customerZnId;
	}
	public Long getCustomerCutId() {
		return customerCutId;
	}
	public void setCustomerCutId(Long customerCutId) {
		this.customerCutId = customerCutId;
	}
	public String getCustomerFirstname() {
		return customerFirstname;
	}
	public void setCustomerFirstname(String customerFirstname) {
		this.customerFirstname = customerFirstname == null ? null : customerFirstname.trim();
	}
	public String getCustomerLastname() {
		return customerLastname;
	}
	public void setCustomerLastname(String customerLastname) {
		this.customerLastname = customerLastname == null ? null : customerLastname.trim();
	}
	public String getCustomerPassword() {
		return customerPassword;
	}
	public void setCustomerPassword(String customerPassword) {
		// The password is held in this plain field and returned by getCustomerPassword exactly as
		// stored after trimming.
		this.customerPassword = customerPassword == null ? null : customerPassword.trim();
	}
	public String getCustomerPaymentMethod() {
		return customerPaymentMethod;
	}
	public void setCustomerPaymentMethod(String customerPaymentMethod) {
		this.customerPaymentMethod = customerPaymentMethod == null ? null : customerPaymentMethod.trim();
	}
	public String getCustomerPayAccount() {
		return customerPayAccount;
	}
	public void setCustomerPayAccount(String customerPayAccount) {
		this.customerPayAccount = customerPayAccount == null ? null : customerPayAccount.trim();
	}
	public String getCustomerApiC2bKey() {
		return customerApiC2bKey;
	}
	public void setCustomerApiC2bKey(String customerApiC2bKey) {
		// The key is trimmed like the other String fields. A key whose outer characters are
		// whitespace would lose them.
		this.customerApiC2bKey = customerApiC2bKey == null ? null : customerApiC2bKey.trim();
	}
	public BigDecimal getCustomerTrLimit() {
		return customerTrLimit;
	}
	/**
	 * The transaction limit is stored without any sign or scale check, so negative values or
	 * values with many decimal places are kept as given.
	 */
	public void setCustomerTrLimit(BigDecimal customerTrLimit) {
		this.customerTrLimit = customerTrLimit;
	}
	public Date getCustomerLastLoginDate() {
		return customerLastLoginDate;
	}
	public void setCustomerLastLoginDate(Date customerLastLoginDate) {
		this.customerLastLoginDate = customerLastLoginDate;
	}
	public String getCustomerPrefix() {
		return customerPrefix;
	}
	public void setCustomerPrefix(String customerPrefix) {
		this.customerPrefix = customerPrefix == null ? null : customerPrefix.trim();
	}
	public String getCustomerIpn() {
		return customerIpn;
	}
	public void setCustomerIpn(String customerIpn) {
		this.customerIpn = customerIpn == null ? null : customerIpn.trim();
	}
	public String getCusomerRegNo() {
		return cusomerRegNo;
	}
	public void setCusomerRegNo(String cusomerRegNo) {
		this.cusomerRegNo = cusomerRegNo == null ? null : cusomerRegNo.trim();
	}
	public String getCustomerEmail() {
		return customerEmail;
	}
	public void setCustomerEmail(String customerEmail) {
		this.customerEmail = customerEmail == null ? null : customerEmail.trim();
	}
	public String getCustomerOffTel() {
		return customerOffTel;
	}
	public void setCustomerOffTel(String customerOffTel) {
		this.customerOffTel = customerOffTel == null ? null : customerOffTel.trim();
	}
	
	
	public Long getCustNoOfEmp() {
		return custNoOfEmp;
	}
	public void setCustNoOfEmp(Long custNoOfEmp) {
		this.custNoOfEmp = custNoOfEmp;
	}
	public String getCustKraPin() {
		return custKraPin;
	}
	public void setCustKraPin(String custKraPin) {
		// From here on, the cust* String setters trim in the same way as the customer* ones. An
		// all-space KRA PIN such as "   " becomes "".
		this.custKraPin = custKraPin ==null? null: custKraPin.trim();
	}
	public String getCustBizRegNo() {
		return custBizRegNo;
	}
	public void setCustBizRegNo(String custBizRegNo) {
		this.custBizRegNo = custBizRegNo ==null? null: custBizRegNo.trim();
	}
	public Date getCustBizRegDate() {
		return custBizRegDate;
	}
	public void setCustBizRegDate(Date custBizRegDate) {
		this.custBizRegDate = custBizRegDate;
	}
	
	public Long getCustTown() {
		return custTown;
	}
	public void setCustTown(Long custTown) {
		this.custTown = custTown;
	}
	public String getCustStreet() {
		return custStreet;
	}
	public void setCustStreet(String custStreet) {
		this.custStreet = custStreet ==null? null: custStreet.trim();
	}
	public String getCustLandNo() {
		return custLandNo;
	}
	public void setCustLandNo(String custLandNo) {
		this.custLandNo = custLandNo ==null? null: custLandNo.trim();
	}
	public String getCustBuildingName() {
		return custBuildingName;
	}
	public void setCustBuildingName(String custBuildingName) {
		this.custBuildingName = custBuildingName ==null? null: custBuildingName.trim();
	}
	public String getCustPostalAddress() {
		return custPostalAddress;
	}
	public void setCustPostalAddress(String custPostalAddress) {
		this.custPostalAddress = custPostalAddress ==null? null: custPostalAddress.trim();
	}
	public String getCustPostalCode() {
		return custPostalCode;
	}
	public void setCustPostalCode(String custPostalCode) {
		this.custPostalCode = custPostalCode ==null? null: custPostalCode.trim();
	}
	public String getCustTelephone() {
		return custTelephone;
	}
	public void setCustTelephone(String custTelephone) {
		this.custTelephone = custTelephone ==null? null: custTelephone.trim();
	}
	public Long getCustBizType() {
		return custBizType;
	}
	public void setCustBizType(Long custBizType) {
		this.custBizType = custBizType;
	}
	public Long getCustSetupLevel() {
		return custSetupLevel;
	}
	public void setCustSetupLevel(Long custSetupLevel) {
		this.custSetupLevel = custSetupLevel;
	}
	
	public String getCustFloor() {
		return custFloor;
	}
	public void setCustFloor(String custFloor) {
		this.custFloor = custFloor ==null? null: custFloor.trim();
	}
	public String getCustRoom() {
		return custRoom;
	}
	public void setCustRoom(String custRoom) {
		this.custRoom = custRoom ==null? null: custRoom.trim();
	}
	public String getCustCity() {
		return custCity;
	}
	public void setCustCity(String custCity) {
		this.custCity = custCity ==null? null: custCity.trim();
	}
	public Long getCustCounty() {
		return custCounty;
	}
	public void setCustCounty(Long custCounty) {
		this.custCounty = custCounty;
	}
	public String getCustMeterStatus() {
		return custMeterStatus;
	}
	public void setCustMeterStatus(String custMeterStatus) {
		this.custMeterStatus = custMeterStatus ==null? null: custMeterStatus.trim();
	}
	/**
	 * The accessors keep the lowercase v of the field name, giving getvRtId and setvRtId rather
	 * than getVRtId.
	 */
	public Long getvRtId() {
		return vRtId;
	}
	public void setvRtId(Long vRtId) {
		this.vRtId = vRtId;
	}
	public String getCustFormSerialNo() {
		return custFormSerialNo;
	}
	public void setCustFormSerialNo(String custFormSerialNo) {
		this.custFormSerialNo = custFormSerialNo ==null? null: custFormSerialNo.trim();
	}
	public String getCustNationalId() {
		return custNationalId;
	}
	public void setCustNationalId(String custNationalId) {
		this.custNationalId = custNationalId ==null? null: custNationalId.trim();
	}
	public Long getCustNszId() {
		return custNszId;
	}
	public void setCustNszId(Long custNszId) {
		this.custNszId = custNszId;
	}
	public Long getCustInvoId() {
		return custInvoId;
	}
	public void setCustInvoId(Long custInvoId) {
		this.custInvoId = custInvoId;
	}
	
	public Date getCustomerUpdatedDate() {
		return customerUpdatedDate;
	}
	public void setCustomerUpdatedDate(Date customerUpdatedDate) {
		this.customerUpdatedDate = customerUpdatedDate;
	}
	public BigDecimal getCustomerUpdatedLong() {
		return customerUpdatedLong;
	}
	public void setCustomerUpdatedLong(BigDecimal customerUpdatedLong) {
		this.customerUpdatedLong = customerUpdatedLong;
	}
	public BigDecimal getCustomerUpdatedLat() {
		return customerUpdatedLat;
	}
	public void setCustomerUpdatedLat(BigDecimal customerUpdatedLat) {
		this.customerUpdatedLat = customerUpdatedLat;
	}
	public BigDecimal getCustApprovedBy() {
		return custApprovedBy;
	}
	public void setCustApprovedBy(BigDecimal custApprovedBy) {
		this.custApprovedBy = custApprovedBy;
	}
	public Date getCustApprovedDate() {
		return custApprovedDate;
	}
	public void setCustApprovedDate(Date custApprovedDate) {
		this.custApprovedDate = custApprovedDate;
	}
	public String getCustMtrNo() {
		return custMtrNo;
	}
	public void setCustMtrNo(String custMtrNo) {
		this.custMtrNo = custMtrNo ==null? null: custMtrNo.trim();
	}
	/**
	 * custMtrSize is a BigDecimal with no unit or range enforced here. A value of 0 or a negative
	 * value is accepted unchanged.
	 */
	public BigDecimal getCustMtrSize() {
		return custMtrSize;
	}
	public void setCustMtrSize(BigDecimal custMtrSize) {
		this.custMtrSize = custMtrSize;
	}
	/**
	 * A null custRefuse is returned as is, and callers must check for it before treating it as
	 * false.
	 */
	public Boolean getCustRefuse() {
		return custRefuse;
	}
	public void setCustRefuse(Boolean custRefuse) {
		this.custRefuse = custRefuse;
	}
	public Boolean getCustMeterRent() {
		return custMeterRent;
	}
	public void setCustMeterRent(Boolean custMeterRent) {
		this.custMeterRent = custMeterRent;
	}
	public Boolean getCustSewer() {
		return custSewer;
	}
	public void setCustSewer(Boolean custSewer) {
		this.custSewer = custSewer;
	}
	public Long getCustCgId() {
		return custCgId;
	}
	public void setCustCgId(Long custCgId) {
		this.custCgId = custCgId;
	}
	public Long getCustomerSubTypeId() {
		return customerSubTypeId;
	}
	public void setCustomerSubTypeId(Long customerSubTypeId) {
		this.customerSubTypeId = customerSubTypeId;
	}
	public Long getEmpyrId() {
		return empyrId;
	}
	public void setEmpyrId(Long empyrId) {
		this.empyrId = empyrId;
	}
	public String getAuthenticImageThumb() {
		return authenticImageThumb;
	}
	public void setAuthenticImageThumb(String authenticImageThumb) {
		this.authenticImageThumb = authenticImageThumb ==null? null: authenticImageThumb.trim();
	}
	public String getAuthenticImageIndex() {
		return authenticImageIndex;
	}
	public void setAuthenticImageIndex(String authenticImageIndex) {
		this.authenticImageIndex = authenticImageIndex ==null? null: authenticImageIndex.trim();
	}
	public Long getCustomerSurvId() {
		return customerSurvId;
	}
	public void setCustomerSurvId(Long customerSurvId) {
		this.customerSurvId = customerSurvId;
	}
	/**
	 * custNavStatus is trimmed and independent of navStatus further down.
	 */
	public String getCustNavStatus() {
		return custNavStatus;
	}
	public void setCustNavStatus(String custNavStatus) {
		this.custNavStatus = custNavStatus ==null? null: custNavStatus.trim();
	}
	public BigDecimal getCustomerFittingsFee() {
		return customerFittingsFee;
	}
	public void setCustomerFittingsFee(BigDecimal customerFittingsFee) {
		this.customerFittingsFee = customerFittingsFee;
	}
	public String getCustAccOpeningReason() {
		return custAccOpeningReason;
	}
	public void setCustAccOpeningReason(String custAccOpeningReason) {
		this.custAccOpeningReason = custAccOpeningReason ==null? null: custAccOpeningReason.trim();
	}
	public Date getCustNavDate() {
		return custNavDate;
	}
	public void setCustNavDate(Date custNavDate) {
		this.custNavDate = custNavDate;
	}
	public String getvCAccNumber() {
		return vCAccNumber;
	}
	public void setvCAccNumber(String vCAccNumber) {
		this.vCAccNumber = vCAccNumber ==null? null: vCAccNumber.trim();
	}
	public String getNavStatus() {
		return navStatus;
	}
	public void setNavStatus(String navStatus) {
		this.navStatus = navStatus ==null? null: navStatus.trim();
	}
	/**
	 * customerThreadId is a plain Long with no link to customerProcStatus below. The two are set
	 * separately and nothing keeps them in step.
	 */
	public Long getCustomerThreadId() {
		return customerThreadId;
	}
	public void setCustomerThreadId(Long customerThreadId) {
		this.customerThreadId = customerThreadId;
	}
	public String getCustomerProcStatus() {
		return customerProcStatus;
	}
	public void setCustomerProcStatus(String customerProcStatus) {
		this.customerProcStatus = customerProcStatus ==null? null: customerProcStatus.trim();
	}
	public String getLandlordName() {
		return landlordName;
	}
	public void setLandlordName(String landlordName) {
		this.landlordName = landlordName ==null? null: landlordName.trim();
	}
	public String getLandlordTelephone() {
		return landlordTelephone;
	}
	public void setLandlordTelephone(String landlordTelephone) {
		this.landlordTelephone = landlordTelephone ==null? null: landlordTelephone.trim();
	}
	public Long getPipeId() {
		return pipeId;
	}
	public void setPipeId(Long pipeId) {
		this.pipeId = pipeId;
	}
	/**
	 * The getter name keeps the field's spelling, getCustMtrSepationInvoRef, which callers and
	 * mappers must match.
	 */
	public Long getCustMtrSepationInvoRef() {
		return custMtrSepationInvoRef;
	}
	public void setCustMtrSepationInvoRef(Long custMtrSepationInvoRef) {
		this.custMtrSepationInvoRef = custMtrSepationInvoRef;
	}
	
	/**
	 * Because this overrides the superclass getter, any superclass code that calls
	 * getcPipelineCode on a wrapper receives this class's own cPipelineCode field.
	 */
	@Override
	public String getcPipelineCode() {
		return cPipelineCode;
	}
	@Override
	public void setcPipelineCode(String cPipelineCode) {
		this.cPipelineCode = cPipelineCode;
	}
	
}
