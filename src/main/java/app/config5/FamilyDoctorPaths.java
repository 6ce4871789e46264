package app.config5;

/**
 * description 家医接口地址
 */
public class FamilyDoctorPaths {

    //家医地址
    public static final String FAMILY_DOCTOR_PATH = "/familyDoctor/";
}
