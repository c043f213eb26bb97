/*
 * Declares one nested enum per numbered command, each tagged with @SubCmd carrying that number,
 * with the enum's constants naming the fields of that command's data in declaration order.
 * Commands whose enum has no constants list no fields. The enums hold no state or behaviour.
 * MainJsonEnum works with field maps keyed by the same numbers, and its 130, 131 and 132 handlers
 * expect the field counts of the three SaoMiao enums. No two enums here share a command number.
 */
package org.dorreria.config.resolve.enumcfg;

import org.dorreria.config.resolve.SubCmd;

/**
 * Only a container: it declares no fields or methods, and its nested enums are package-private, so
 * code outside this package cannot name them directly.
 */
public class EnumConstant {

    @SubCmd(70)
    static enum BaoXianGongSiLieBiaoHuoQu {
        /**
         * MainJsonEnum.data looks up each mapped field by the constant's name(), so spelling and
         * case here, as in ID against strId elsewhere, must match the JSON keys exactly.
         */
        ID, Name, Telephone;
    }

    @SubCmd(71)
    static enum BaoXianZhongLeiLieBiaoHuoQu {
        ID, Name;
    }

    @SubCmd(74)
    static enum BaoYangTiXing {
        Total, Mileage1, Mileage2, Mileage3, Phone;
    }

    @SubCmd(147)
    static enum ChaXunSDianXinXi {
        SalesmanName, SalesmanPhone, StoreAddress, StoreName, StorePhone, Url;
    }

    @SubCmd(50)
    static enum CheLiangDangAnChaXun {
        strLicenseNumber, strType, strFrameNumber, strEngineNumber, strRegistrationTime, strNextInspection,
        strTypeId, strEqupmentId;
    }

    @SubCmd(58)
    static enum CheLiangDangAnXiuGai {
    }

    @SubCmd(76)
    static enum CheLiangShanChu {
    }

    @SubCmd(133)
    static enum CheLiangTiJian {
    }

    @SubCmd(77)
    static enum CheLiangWeiZhi {
        LocationTime, address;
    }

    @SubCmd(57)
    static enum CheLiangWeiZhiChaXun {
        strLongitude, strLatitude, strThePos;
    }

    @SubCmd(51)
    static enum CheLiangXiangQing {
        strGasolineLabel, strAutomobileEmissions, strGearbox, strVehilceColor;
    }

    @SubCmd(97)
    static enum CheLiangXingChengHuoQu {
        ID, StartDay, StartHour, EndDay, EndHour, TimeInterval, Mileage, OilBills, IsFault, StartPosition,
        EndPosition, PAGENUM;
    }

    @SubCmd(59)
    static enum CheLiangYeFangSheZhi {
    }

    @SubCmd(62)
    static enum CheLiangYeFangSheZhiChaXun {
        strVstatus, strTstatus, strStime, strEtime;
    }

    @SubCmd(49)
    static enum CheLiangZhuCe {
        strVehilceID;
    }

    @SubCmd(65)
    static enum CheXingLieBiaoHuoQu {
        strId, strName, strPath, strFalg;
    }

    @SubCmd(36)
    static enum CheZhuCaoZuoJiLu {
    }

    @SubCmd(34)
    static enum CheZhuJiChuXinXiXiuGai {
    }

    @SubCmd(24)
    static enum CheZhuMoRenCheLiangSheZhi {
    }

    @SubCmd(35)
    static enum CheZhuShouJiHaoMaXiuGai {
    }

    @SubCmd(42)
    static enum CheZhuYouHui {
        ID, Name, OriginalPrice, PreferentialPrice, Number, Url, ExpireDate, Description, Phone, Total;
    }

    @SubCmd(33)
    static enum CheZhuZhangHaoChaXun {
        Path, Name, Account, Mobile, Sex, Birthday;
    }

    @SubCmd(68)
    static enum ChengShiLieBiaoHuoQu {
        strId, strName
    }

    // 电子保单查询的命令字
    @SubCmd(53)
    static enum DianZiBaoDanChaXun {
        ThePolicyNumber, StrInsuranceCompany, StrInsuranceName, StrTheInsured, StrEffectiveDate, StrTimeMaturity,
        StrContentsInsured, StrCustomerTelephone, StrCompId, StrInsurId, StrBDid;
    }

    @SubCmd(52)
    static enum DianZiBaoDanLuRu {
    }

    @SubCmd(72)
    static enum DianZiBaoDanShanChu {
    }

    @SubCmd(148)
    static enum GengXinSDianXinXi {
    }

    /**
     * Same two constants as GuiJiHuoQu (98), but declared separately, so changing one list leaves
     * the other command's fields untouched.
     */
    @SubCmd(100)
    static enum GuiJiHuiFang {
        Longitude, Latitude;
    }

    @SubCmd(98)
    static enum GuiJiHuoQu {
        Longitude, Latitude;
    }

    @SubCmd(43)
    static enum HuoDongQiangGou {
        CDKey;
    }

    @SubCmd(67)
    static enum HuoQuSheZhiXinXi {
        strLicenseNumber, strLicenseExpires, strElectronicState, strOilPrices;
    }

    @SubCmd(149)
    static enum HuoQuWeiDuXinXi {
        ID, Title, Content, Tag, StartTime;
    }

    @SubCmd(23)
    static enum JiaShiZhengXinXiChaXun {
        Name, License, Kind, City, ReceiveDate, StartDate, PeriodOfValidity, ExpireDate, CityId, Code;
    }

    @SubCmd(32)
    static enum JiaShiZhengXinXiLuRu {
    }

    @SubCmd(25)
    static enum JiaShiZhengXinXiXiuGai {
    }

    @SubCmd(69)
    static enum JiaZhaoLeiXingLieBiaoHuoQu {
        strId, strName;
    }

    /**
     * The lone semicolon declares zero constants, exactly like the empty bodies elsewhere;
     * SheBeiJieBang (82) does the same.
     */
    @SubCmd(75)
    static enum LiChengXiaoZheng {
        ;
    }

    @SubCmd(61)
    static enum QiCheAnQuanYunJianCeSheZhi {
    }

    @SubCmd(64)
    static enum QiCheAnQuanYunJianCeSheZhiChaXun {
        strFstatus, strVstatus, strYstatus;
    }

    @SubCmd(44)
    static enum QiangGouJiLu {
        strId, strName, strOldPrice, strNewPrice, strNum, strPicture, strTime, strContent, strState, strCount;
    }

    /**
     * Its five constants match the width of 5 that MainJsonEnum.datagzm hands to getDataJC with
     * command 130. getDataJC cuts the flat data array into rows of that width, so the field count
     * for 130 has to stay 5 or each row picks up neighbouring values.
     */
    @SubCmd(130)
    static enum SaoMiaoGuZhangMa {
        Code, Name, CategoryId, Level, Description;
    }

    /**
     * Two constants, matching the width of 2 that MainJsonEnum.datajsxw passes with command 131.
     */
    @SubCmd(131)
    static enum SaoMiaoJiaShiXingWei {
        Category, Desciption;
    }

    /**
     * Two constants, matching the width of 2 that MainJsonEnum.datayh passes with command 132;
     * same list as SaoMiaoJiaShiXingWei.
     */
    @SubCmd(132)
    static enum SaoMiaoYouHaoQingKuang {
        Category, Desciption;
    }

    @SubCmd(82)
    static enum SheBeiJieBang {
        ;
    }

    @SubCmd(41)
    static enum ShiYongZhangHaoZhuCeWuSheBei {
    }

    /**
     * These 25 constants appear in the same order in YongHuDengLu (17), which adds Terminalid as a
     * 26th.
     */
    @SubCmd(38)
    static enum ShuJuShuaXin {
        Mileage, OilBills, CarbonEmissions, KMOilWear, TimeInterval, Level, DrivingOffences, Maintenance,
        EndTime, Longitude, Latitude, IsClosed, Detection, Name, Mobile, SecurePassword, Sex, Url, VehicleId,
        Position, DetectionPerion, TheNumber, ThePhone, UserRoot, UserCid;
    }

    @SubCmd(37)
    static enum TuiChuDengLu {
    }

    @SubCmd(66)
    static enum WoDeCheLiang {
        VehicleId, strLicenseNumber, strCity, strNumber, strFrameNumber, strEngineNumber,
        strVehicleBrand, strCertificateNumber, nState;
    }

    @SubCmd(99)
    static enum XingChengShanChu {
    }

    @SubCmd(73)
    static enum YeFangSheZhi {
    }

    @SubCmd(60)
    static enum YinSiSheZhi {
    }

    @SubCmd(63)
    static enum YinSiSheZhiChaXun {
        strContent;
    }

    @SubCmd(21)
    static enum YongHuAnQuanMiMaXiuGai {
    }

    @SubCmd(17)
    static enum YongHuDengLu {
        Mileage, OilBills, CarbonEmissions, KMOilWear, TimeInterval, Level, DrivingOffences, Maintenance,
        EndTime, Longitude, Latitude, IsClosed, Detection, Name, Mobile, SecurePassword, Sex, Url, VehicleId,
        Position, DetectionPerion, TheNumber, ThePhone, UserRoot, UserCid, Terminalid;
    }

    @SubCmd(18)
    static enum YongHuDengLuMiMaXiuGai {
    }

    @SubCmd(145)
    static enum YongHuFanKui {
    }

    @SubCmd(81)
    static enum YongHuSheBeiZhuCe {
    }

    @SubCmd(22)
    static enum YongHuTouXiangSheZhi {
        Url;
    }

    @SubCmd(20)
    static enum YongHuZhuCe {
        UserId;
    }

    @SubCmd(19)
    static enum YongHuZhuCeHuoQuYanZhengMa {
    }

    @SubCmd(55)
    static enum YouJiaChaXun {
        strPrice, strNumber, strlabel;
    }

    @SubCmd(54)
    static enum YouJiaSheZhi {
    }

    @SubCmd(39)
    static enum ZhaoHuiMiMa {
        UserID;
    }

    @SubCmd(40)
    static enum ZhongZhiDengLuMiMa {
    }

}
