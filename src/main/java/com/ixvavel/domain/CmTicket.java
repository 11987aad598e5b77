package com.ixvavel.domain;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Ticket bean. Every String setter trims its input and keeps null as null; numeric and Date
 * setters store the value exactly as given.
 */
public class CmTicket {
    private Long tkId;

    private String tkCode;

    private String tkType;

    private String tkChannel;
    /**
     * Id of the issue category this ticket belongs to, matching icatId in CmIssueCategory.
     */
    private Long tkIcatId;

    private Date tkReportedOn;

    private String tkMobile;

    private String tkEmail;

    private Long tkSchemeId;
    private Long tkZoneId;
    private Long tkRouteId;

    private String tkPlotNo;

    private String tkProblemLocation;

    private String tkMessage;

    /**
     * Held as BigDecimal while tkUsrId is Long, so comparing the two needs a conversion, for
     * example longValue() or BigDecimal.valueOf.
     */
    private BigDecimal tkAssignedTo;

    /**
     * The four escalation fields share the BigDecimal type of tkAssignedTo; tkEscalationNo is a
     * separate Long counter.
     */
    private BigDecimal tkEscalation1;

    private BigDecimal tkEscalation2;

    private BigDecimal tkEscalation3;

    private BigDecimal tkEscalation4;

    private String tkStatus;

    private Long tkAccId;

    private String tkContactName;

    /**
     * Reported date and reported time are separate Date fields; code that needs one instant must
     * combine both.
     */
    private Date tkReportedTime;

    private Date tkResolvedDate;

    /**
     * Resolved date and time are likewise split; either may be null while the other is set.
     */
    private Date tkResolvedTime;

    private BigDecimal tkResolvedBy;

    private Long tkEscalationNo;

    private String tkImgUrl;

    private BigDecimal tkDept;

    private Long tkUsrId;

    /**
     * Coordinates use BigDecimal, so decimal digits are kept exactly, with no binary rounding.
     */
    private BigDecimal tkLati;

    private BigDecimal tkLongi;
    private Long tkUsrAccId;

    private String tkPriority;

    private Long tkTaskId;

    private Long tkProcInstId;

    private String tkRemarks1;

    private String tkRemarks2;

    /**
     * Id of the current ticket-user row, matching tkuId in CmTicketUser.
     */
    private Long tkCurrentTkuId;

    private String tkOldTicket;

    private Date tkAssignTime;

    private Date tkTargetEndTime;

    private String tkCause;

    private String tkMeterserial;
    
    private String tkAttachment1;

    private String tkAttachment2;

    private String tkAttachment3;
	/**
	 * The fields from here on are mostly free-text Strings, and each setter trims them.
	 */
	private Long tkPdId;    
	private String tkPipeType;
	/**
	 * Pipe diameter is numeric here, but tkPipeDiameterAlt is a String; the two are not converted
	 * into each other.
	 */
	private BigDecimal tkPipeDiameter;
	private String tkPipeMaterial;
	private String tkMaterialUsed;
	private String tkNetworkPipeMaterial;
	private String tkReportType;
	private String tkCauseOfFault;
	private String tkEquipmentDetection;
	private String tkHumanActivity;
	private String tkTypeOfPipe;
	private String tkPlaceHolder;
	private String tkPipelineNo;
	private String tkPipeMaterialAlt;
	private String tkPlaceHolderTwo;
	private String tkPipeDiameterAlt;
	/**
	 * Man hours are a String, so arithmetic needs parsing first, and a non-numeric value will fail
	 * that parse.
	 */
	private String tkManHours;
	
	/**
	 * @return the tkId
	 */
	public Long getTkId() {
		return tkId;
	}

	/**
	 * @param tkId the tkId to set
	 */
	public void setTkId(Long tkId) {
		this.tkId = tkId;
	}

	/**
	 * @return the tkCode
	 */
	public String getTkCode() {
		return tkCode;
	}

	/**
	 * @param tkCode the tkCode to set
	 */
	public void setTkCode(String tkCode) {
		// Trimming here means " T1 " and "T1" are stored the same; an all-space code becomes an
		// empty string, not null.
		this.tkCode = tkCode == null ? null : tkCode.trim();
	}

	/**
	 * @return the tkType
	 */
	public String getTkType() {
		return tkType;
	}

	/**
	 * @param tkType the tkType to set
	 */
	public void setTkType(String tkType) {
		this.tkType = tkType == null ? null : tkType.trim();
	}

	/**
	 * @return the tkChannel
	 */
	public String getTkChannel() {
		return tkChannel;
	}

	/**
	 * @param tkChannel the tkChannel to set
	 */
	public void setTkChannel(String tkChannel) {
		this.tkChannel = tkChannel == null ? null : tkChannel.trim();
	}

	/**
	 * @return the tkIcatId
	 */
	public Long getTkIcatId() {
		return tkIcatId;
	}

	/**
	 * @param tkIcatId the tkIcatId to set
	 */
	public void setTkIcatId(Long tkIcatId) {
		this.tkIcatId = tkIcatId;
	}

	/**
	 * @return the tkReportedOn
	 */
	public Date getTkReportedOn() {
		return tkReportedOn;
	}

	/**
	 * @param tkReportedOn the tkReportedOn to set
	 */
	public void setTkReportedOn(Date tkReportedOn) {
		this.tkReportedOn = tkReportedOn;
	}

	/**
	 * @return the tkMobile
	 */
	public String getTkMobile() {
		return tkMobile;
	}

	/**
	 * @param tkMobile the tkMobile to set
	 */
	public void setTkMobile(String tkMobile) {
		this.tkMobile = tkMobile == null ? null : tkMobile.trim();
	}

	/**
	 * @return the tkEmail
	 */
	public String getTkEmail() {
		return tkEmail;
	}

	/**
	 * @param tkEmail the tkEmail to set
	 */
	public void setTkEmail(String tkEmail) {
		this.tkEmail = tkEmail == null ? null : tkEmail.trim();
	}

	/**
	 * @return the tkSchemeId
	 */
	public Long getTkSchemeId() {
		return tkSchemeId;
	}

	/**
	 * @param tkSchemeId the tkSchemeId to set
	 */
	public void setTkSchemeId(Long tkSchemeId) {
		this.tkSchemeId = tkSchemeId;
	}

	/**
	 * @return the tkZoneId
	 */
	public Long getTkZoneId() {
		return tkZoneId;
	}

	/**
	 * @param tkZoneId the tkZoneId to set
	 */
	public void setTkZoneId(Long tkZoneId) {
		this.tkZoneId = tkZoneId;
	}

	/**
	 * @return the tkRouteId
	 */
	public Long getTkRouteId() {
		return tkRouteId;
	}

	/**
	 * @param tkRouteId the tkRouteId to set
	 */
	public void setTkRouteId(Long tkRouteId) {
		this.tkRouteId = tkRouteId;
	}

	/**
	 * @return the tkPlotNo
	 */
	public String getTkPlotNo() {
		return tkPlotNo;
	}

	/**
	 * @param tkPlotNo the tkPlotNo to set
	 */
	public void setTkPlotNo(String tkPlotNo) {
		this.tkPlotNo = tkPlotNo == null ? null : tkPlotNo.trim();
	}

	/**
	 * @return the tkProblemLocation
	 */
	public String getTkProblemLocation() {
		return tkProblemLocation;
	}

	/**
	 * @param tkProblemLocation the tkProblemLocation to set
	 */
	public void setTkProblemLocation(String tkProblemLocation) {
		this.tkProblemLocation = tkProblemLocation == null ? null : tkProblemLocation.trim();
	}

	/**
	 * @return the tkMessage
	 */
	public String getTkMessage() {
		return tkMessage;
	}

	/**
	 * @param tkMessage the tkMessage to set
	 */
	public void setTkMessage(String tkMessage) {
		this.tkMessage = tkMessage == null ? null : tkMessage.trim();
	}

	/**
	 * @return the tkAssignedTo
	 */
	public BigDecimal getTkAssignedTo() {
		return tkAssignedTo;
	}

	/**
	 * @param tkAssignedTo the tkAssignedTo to set
	 */
	public void setTkAssignedTo(BigDecimal tkAssignedTo) {
		this.tkAssignedTo = tkAssignedTo;
	}

	/**
	 * @return the tkEscalation1
	 */
	public BigDecimal getTkEscalation1() {
		return tkEscalation1;
	}

	/**
	 * @param tkEscalation1 the tkEscalation1 to set
	 */
	public void setTkEscalation1(BigDecimal tkEscalation1) {
		this.tkEscalation1 = tkEscalation1;
	}

	/**
	 * @return the tkEscalation2
	 */
	public BigDecimal getTkEscalation2() {
		return tkEscalation2;
	}

	/**
	 * @param tkEscalation2 the tkEscalation2 to set
	 */
	public void setTkEscalation2(BigDecimal tkEscalation2) {
		this.tkEscalation2 = tkEscalation2;
	}

	/**
	 * @return the tkEscalation3
	 */
	public BigDecimal getTkEscalation3() {
		return tkEscalation3;
	}

	/**
	 * @param tkEscalation3 the tkEscalation3 to set
	 */
	public void setTkEscalation3(BigDecimal tkEscalation3) {
		this.tkEscalation3 = tkEscalation3;
	}

	/**
	 * @return the tkEscalation4
	 */
	public BigDecimal getTkEscalation4() {
		return tkEscalation4;
	}

	/**
	 * @param tkEscalation4 the tkEscalation4 to set
	 */
	public void setTkEscalation4(BigDecimal tkEscalation4) {
		this.tkEscalation4 = tkEscalation4;
	}

	/**
	 * @return the tkStatus
	 */
	public String getTkStatus() {
		return tkStatus;
	}

	/**
	 * @param tkStatus the tkStatus to set
	 */
	public void setTkStatus(String tkStatus) {
		// Status is trimmed, so comparisons against fixed status values are not thrown off by
		// padding.
		this.tkStatus = tkStatus == null ? null : tkStatus.trim();
	}

	/**
	 * @return the tkAccId
	 */
	public Long getTkAccId() {
		return tkAccId;
	}

	/**
	 * @param tkAccId the tkAccId to set
	 */
	public void setTkAccId(Long tkAccId) {
		this.tkAccId = tkAccId;
	}

	/**
	 * @return the tkContactName
	 */
	public String getTkContactName() {
		return tkContactName;
	}

	/**
	 * @param tkContactName the tkContactName to set
	 */
	public void setTkContactName(String tkContactName) {
		this.tkContactName = tkContactName == null ? null : tkContactName.trim();
	}

	/**
	 * @return the tkReportedTime
	 */
	public Date getTkReportedTime() {
		return tkReportedTime;
	}

	/**
	 * @param tkReportedTime the tkReportedTime to set
	 */
	public void setTkReportedTime(Date tkReportedTime) {
		this.tkReportedTime = tkReportedTime;
	}

	/**
	 * @return the tkResolvedDate
	 */
	public Date getTkResolvedDate() {
		return tkResolvedDate;
	}

	/**
	 * @param tkResolvedDate the tkResolvedDate to set
	 */
	public void setTkResolvedDate(Date tkResolvedDate) {
		this.tkResolvedDate = tkResolvedDate;
	}

	/**
	 * @return the tkResolvedTime
	 */
	public Date getTkResolvedTime() {
		return tkResolvedTime;
	}

	/**
	 * @param tkResolvedTime the tkResolvedTime to set
	 */
	public void setTkResolvedTime(Date tkResolvedTime) {
		this.tkResolvedTime = tkResolvedTime;
	}

	/**
	 * @return the tkResolvedBy
	 */
	public BigDecimal getTkResolvedBy() {
		return tkResolvedBy;
	}

	/**
	 * @param tkResolvedBy the tkResolvedBy to set
	 */
	public void setTkResolvedBy(BigDecimal tkResolvedBy) {
		this.tkResolvedBy = tkResolvedBy;
	}

	/**
	 * @return the tkEscalationNo
	 */
	public Long getTkEscalationNo() {
		return tkEscalationNo;
	}

	/**
	 * @param tkEscalationNo the tkEscalationNo to set
	 */
	public void setTkEscalationNo(Long tkEscalationNo) {
		// Escalation count kept as Long; null means no value is set, which is not the same as
		// zero.
		this.tkEscalationNo = tkEscalationNo;
	}

	/**
	 * @return the tkImgUrl
	 */
	public String getTkImgUrl() {
		return tkImgUrl;
	}

	/**
	 * @param tkImgUrl the tkImgUrl to set
	 */
	public void setTkImgUrl(String tkImgUrl) {
		// Only trimmed; the URL's format is not checked.
		this.tkImgUrl = tkImgUrl == null ? null : tkImgUrl.trim();
	}

	/**
	 * @return the tkDept
	 */
	public BigDecimal getTkDept() {
		return tkDept;
	}

	/**
	 * @param tkDept the tkDept to set
	 */
	public void setTkDept(BigDecimal tkDept) {
		this.tkDept = tkDept;
	}

	/**
	 * @return the tkUsrId
	 */
	public Long getTkUsrId() {
		return tkUsrId;
	}

	/**
	 * @param tkUsrId the tkUsrId to set
	 */
	public void setTkUsrId(Long tkUsrId) {
		this.tkUsrId = tkUsrId;
	}

	/**
	 * @return the tkLati
	 */
	public BigDecimal getTkLati() {
		return tkLati;
	}

	/**
	 * @param tkLati the tkLati to set
	 */
	public void setTkLati(BigDecimal tkLati) {
		this.tkLati = tkLati;
	}

	/**
	 * @return the tkLongi
	 */
	public BigDecimal getTkLongi() {
		return tkLongi;
	}

	/**
	 * @param tkLongi the tkLongi to set
	 */
	public void setTkLongi(BigDecimal tkLongi) {
		this.tkLongi = tkLongi;
	}

	/**
	 * @return the tkUsrAccId
	 */
	public Long getTkUsrAccId() {
		return tkUsrAccId;
	}

	/**
	 * @param tkUsrAccId the tkUsrAccId to set
	 */
	public void setTkUsrAccId(Long tkUsrAccId) {
		this.tkUsrAccId = tkUsrAccId;
	}

	/**
	 * @return the tkPriority
	 */
	public String getTkPriority() {
		return tkPriority;
	}

	/**
	 * @param tkPriority the tkPriority to set
	 */
	public void setTkPriority(String tkPriority) {
		this.tkPriority = tkPriority == null ? null : tkPriority.trim();
	}

	/**
	 * @return the tkTaskId
	 */
	public Long getTkTaskId() {
		return tkTaskId;
	}

	/**
	 * @param tkTaskId the tkTaskId to set
	 */
	public void setTkTaskId(Long tkTaskId) {
		this.tkTaskId = tkTaskId;
	}

	/**
	 * @return the tkProcInstId
	 */
	public Long getTkProcInstId() {
		return tkProcInstId;
	}

	/**
	 * @param tkProcInstId the tkProcInstId to set
	 */
	public void setTkProcInstId(Long tkProcInstId) {
		this.tkProcInstId = tkProcInstId;
	}

	/**
	 * @return the tkRemarks1
	 */
	public String getTkRemarks1() {
		return tkRemarks1;
	}

	/**
	 * @param tkRemarks1 the tkRemarks1 to set
	 */
	public void setTkRemarks1(String tkRemarks1) {
		this.tkRemarks1 = tkRemarks1 == null ? null : tkRemarks1.trim();
	}

	/**
	 * @return the tkRemarks2
	 */
	public String getTkRemarks2() {
		return tkRemarks2;
	}

	/**
	 * @param tkRemarks2 the tkRemarks2 to set
	 */
	public void setTkRemarks2(String tkRemarks2) {
		this.tkRemarks2 = tkRemarks2 == null ? null : tkRemarks2.trim();
	}

	/**
	 * @return the tkCurrentTkuId
	 */
	public Long getTkCurrentTkuId() {
		return tkCurrentTkuId;
	}

	/**
	 * @param tkCurrentTkuId the tkCurrentTkuId to set
	 */
	public void setTkCurrentTkuId(Long tkCurrentTkuId) {
		this.tkCurrentTkuId = tkCurrentTkuId;
	}

	/**
	 * @return the tkOldTicket
	 */
	public String getTkOldTicket() {
		return tkOldTicket;
	}

	/**
	 * @param tkOldTicket the tkOldTicket to set
	 */
	public void setTkOldTicket(String tkOldTicket) {
		this.tkOldTicket = tkOldTicket == null ? null : tkOldTicket.trim();
	}

	/**
	 * @return the tkAssignTime
	 */
	public Date getTkAssignTime() {
		return tkAssignTime;
	}

	/**
	 * @param tkAssignTime the tkAssignTime to set
	 */
	public void setTkAssignTime(Date tkAssignTime) {
		this.tkAssignTime = tkAssignTime;
	}

	/**
	 * @return the tkTargetEndTime
	 */
	public Date getTkTargetEndTime() {
		return tkTargetEndTime;
	}

	/**
	 * @param tkTargetEndTime the tkTargetEndTime to set
	 */
	public void setTkTargetEndTime(Date tkTargetEndTime) {
		this.tkTargetEndTime = tkTargetEndTime;
	}

	/**
	 * @return the tkCause
	 */
	public String getTkCause() {
		return tkCause;
	}

	/**
	 * @param tkCause the tkCause to set
	 */
	public void setTkCause(String tkCause) {
		this.tkCause = tkCause == null ? null : tkCause.trim();
	}

	/**
	 * @return the tkMeterserial
	 */
	public String getTkMeterserial() {
		return tkMeterserial;
	}

	/**
	 * @param tkMeterserial the tkMeterserial to set
	 */
	public void setTkMeterserial(String tkMeterserial) {
		this.tkMeterserial = tkMeterserial == null ? null : tkMeterserial.trim();
	}

	/**
	 * @return the tkAttachment1
	 */
	public String getTkAttachment1() {
		return tkAttachment1;
	}

	/**
	 * @param tkAttachment1 the tkAttachment1 to set
	 */
	public void setTkAttachment1(String tkAttachment1) {
		this.tkAttachment1 = tkAttachment1 == null ? null : tkAttachment1.trim();
	}

	/**
	 * @return the tkAttachment2
	 */
	public String getTkAttachment2() {
		return tkAttachment2;
	}

	/**
	 * @param tkAttachment2 the tkAttachment2 to set
	 */
	public void setTkAttachment2(String tkAttachment2) {
		this.tkAttachment2 = tkAttachment2 == null ? null : tkAttachment2.trim();
	}

	/**
	 * @return the tkAttachment3
	 */
	public String getTkAttachment3() {
		return tkAttachment3;
	}

	/**
	 * @param tkAttachment3 the tkAttachment3 to set
	 */
	public void setTkAttachment3(String tkAttachment3) {
		this.tkAttachment3 = tkAttachment3 == null ? null : tkAttachment3.trim();
	}

	/**
	 * @return the tkPdId
	 */
	public Long getTkPdId() {
		return tkPdId;
	}

	/**
	 * @param tkPdId the tkPdId to set
	 */
	public void setTkPdId(Long tkPdId) {
		this.tkPdId = tkPdId;
	}

	/**
	 * @return the tkPipeType
	 */
	public String getTkPipeType() {
		return tkPipeType;
	}

	/**
	 * @param tkPipeType the tkPipeType to set
	 */
	public void setTkPipeType(String tkPipeType) {
		this.tkPipeType = tkPipeType == null ? null : tkPipeType.trim();
	}

	/**
	 * @return the tkPipeDiameter
	 */
	public BigDecimal getTkPipeDiameter() {
		return tkPipeDiameter;
	}

	/**
	 * @param tkPipeDiameter the tkPipeDiameter to set
	 */
	public void setTkPipeDiameter(BigDecimal tkPipeDiameter) {
		this.tkPipeDiameter = tkPipeDiameter;
	}

	/**
	 * @return the tkPipeMaterial
	 */
	public String getTkPipeMaterial() {
		return tkPipeMaterial;
	}

	/**
	 * @param tkPipeMaterial the tkPipeMaterial to set
	 */
	public void setTkPipeMaterial(String tkPipeMaterial) {
		this.tkPipeMaterial = tkPipeMaterial == null ? null : tkPipeMaterial.trim();
	}

	/**
	 * @return the tkMaterialUsed
	 */
	public String getTkMaterialUsed() {
		return tkMaterialUsed;
	}

	/**
	 * @param tkMaterialUsed the tkMaterialUsed to set
	 */
	public void setTkMaterialUsed(String tkMaterialUsed) {
		this.tkMaterialUsed = tkMaterialUsed == null ? null : tkMaterialUsed.trim();
	}

	/**
	 * @return the tkNetworkPipeMaterial
	 */
	public String getTkNetworkPipeMaterial() {
		return tkNetworkPipeMaterial;
	}

	/**
	 * @param tkNetworkPipeMaterial the tkNetworkPipeMaterial to set
	 */
	public void setTkNetworkPipeMaterial(String tkNetworkPipeMaterial) {
		this.tkNetworkPipeMaterial = tkNetworkPipeMaterial == null ? null : tkNetworkPipeMaterial.trim();
	}

	/**
	 * @return the tkReportType
	 */
	public String getTkReportType() {
		return tkReportType;
	}

	/**
	 * @param tkReportType the tkReportType to set
	 */
	public void setTkReportType(String tkReportType) {
		this.tkReportType = tkReportType == null ? null : tkReportType.trim();
	}

	/**
	 * @return the tkCauseOfFault
	 */
	public String getTkCauseOfFault() {
		return tkCauseOfFault;
	}

	/**
	 * @param tkCauseOfFault the tkCauseOfFault to set
	 */
	public void setTkCauseOfFault(String tkCauseOfFault) {
		this.tkCauseOfFault = tkCauseOfFault == null ? null : tkCauseOfFault.trim();
	}

	/**
	 * @return the tkEquipmentDetection
	 */
	public String getTkEquipmentDetection() {
		return tkEquipmentDetection;
	}

	/**
	 * @param tkEquipmentDetection the tkEquipmentDetection to set
	 */
	public void setTkEquipmentDetection(String tkEquipmentDetection) {
		this.tkEquipmentDetection = tkEquipmentDetection == null ? null : tkEquipmentDetection.trim();
	}

	/**
	 * @return the tkHumanActivity
	 */
	public String getTkHumanActivity() {
		return tkHumanActivity;
	}

	/**
	 * @param tkHumanActivity the tkHumanActivity to set
	 */
	public void setTkHumanActivity(String tkHumanActivity) {
		this.tkHumanActivity = tkHumanActivity == null ? null : tkHumanActivity.trim();
	}

	/**
	 * @return the tkTypeOfPipe
	 */
	public String getTkTypeOfPipe() {
		return tkTypeOfPipe;
	}

	/**
	 * @param tkTypeOfPipe the tkTypeOfPipe to set
	 */
	public void setTkTypeOfPipe(String tkTypeOfPipe) {
		this.tkTypeOfPipe = tkTypeOfPipe == null ? null : tkTypeOfPipe.trim();
	}

	/**
	 * @return the tkPlaceHolder
	 */
	public String getTkPlaceHolder() {
		return tkPlaceHolder;
	}

	/**
	 * @param tkPlaceHolder the tkPlaceHolder to set
	 */
	public void setTkPlaceHolder(String tkPlaceHolder) {
		this.tkPlaceHolder = tkPlaceHolder == null ? null : tkPlaceHolder.trim();
	}

	/**
	 * @return the tkPipelineNo
	 */
	public String getTkPipelineNo() {
		return tkPipelineNo;
	}

	/**
	 * @param tkPipelineNo the tkPipelineNo to set
	 */
	public void setTkPipelineNo(String tkPipelineNo) {
		this.tkPipelineNo = tkPipelineNo == null ? null : tkPipelineNo.trim();
	}

	/**
	 * @return the tkPipeMaterialAlt
	 */
	public String getTkPipeMaterialAlt() {
		return tkPipeMaterialAlt;
	}

	/**
	 * @param tkPipeMaterialAlt the tkPipeMaterialAlt to set
	 */
	public void setTkPipeMaterialAlt(String tkPipeMaterialAlt) {
		this.tkPipeMaterialAlt = tkPipeMaterialAlt == null ? null : tkPipeMaterialAlt.trim();
	}

	/**
	 * @return the tkPlaceHolderTwo
	 */
	public String getTkPlaceHolderTwo() {
		return tkPlaceHolderTwo;
	}

	/**
	 * @param tkPlaceHolderTwo the tkPlaceHolderTwo to set
	 */
	public void setTkPlaceHolderTwo(String tkPlaceHolderTwo) {
		this.tkPlaceHolderTwo = tkPlaceHolderTwo == null ? null : tkPlaceHolderTwo.trim();
	}

	/**
	 * @return the tkPipeDiameterAlt
	 */
	public String getTkPipeDiameterAlt() {
		return tkPipeDiameterAlt;
	}

	/**
	 * @param tkPipeDiameterAlt the tkPipeDiameterAlt to set
	 */
	public void setTkPipeDiameterAlt(String tkPipeDiameterAlt) {
		// Alternate diameter is kept as text, trimmed like every other String field.
		this.tkPipeDiameterAlt = tkPipeDiameterAlt == null ? null : tkPipeDiameterAlt.trim();
	}

	/**
	 * @return the tkManHours
	 */
	public String getTkManHours() {
		return tkManHours;
	}

	/**
	 * @param tkManHours the tkManHours to set
	 */
	public void setTkManHours(String tkManHours) {
		this.tkManHours = tkManHours == null ? null : tkManHours.trim();
	}
	
}
