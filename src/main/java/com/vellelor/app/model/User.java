/*
 * xUtils entity for the user table that also serves as the app-wide current user, cached in a
 * static field and backed by SettingConfig preferences. getInstance builds the cache lazily from
 * six preference keys. setUser replaces the cache and writes those same keys, or resets them when
 * given null. Only id, phone, photo, password, mibao and createTime go through preferences; the
 * other fields live only on the object.
 */
package com.vellelor.app.model;

import com.vellelor.app.MyApp;
import com.vellelor.app.utils.SettingConfig;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 用户表
 */
@Table(name = "user")
public class User {

    /**
     * autoGen lets the database assign the id on insert; the cached copy reads it from the user_id
     * preference instead.
     */
    @Column(name = "id", autoGen = true, isId = true)
    private int id;
    @Column(name = "phone")
    private String phone;
    @Column(name = "password")
    private String password;
    /**
     * isPswLock and psw are not among the preference keys, so a cache rebuilt by getInstance has
     * them false and null.
     */
    @Column(name = "isPswLock")
    private boolean isPswLock;
    @Column(name = "createTime")
    private String createTime;
    @Column(name = "mibao")
    private String mibao;
    @Column(name = "photo")
    private String photo;
    /**
     * Like the other body fields down to shiliright, getInstance does not restore it.
     */
    @Column(name = "height")
    private String height;
    @Column(name = "weight")
    private String weight;
    @Column(name = "xiongwei")
    private String xiongwei;
    @Column(name = "yaowei")
    private String yaowei;
    @Column(name = "tunwei")
    private String tunwei;
    @Column(name = "touwei")
    private String touwei;
    @Column(name = "tuiwei")
    private String tuiwei;
    @Column(name = "jiaowei")
    private String jiaowei;
    @Column(name = "tuichang")
    private String tuichang;
    @Column(name = "jiaochang")
    private String jiaochang;
    @Column(name = "shilileft")
    private String shilileft;
    @Column(name = "shiliright")
    private String shiliright;
    @Column(name = "psw")
    private String psw;

    public boolean isPswLock() {
        return isPswLock;
    }

    public void setPswLock(boolean pswLock) {
        isPswLock = pswLock;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    /**
     * Shared cache: getInstance fills it on first use, and setUser overwrites it directly.
     */
    private static User user;

    public static User getInstance() {
        // The cache is rebuilt only when empty, which happens on first use or after setUser(null),
        // so the result is never null.
        if (user == null) {
            user = new User();
            // 0 and empty strings are the fallback values passed for keys with nothing stored.
            int userId = SettingConfig.getInstance(MyApp.app).getIntPreference("user_id", 0);
            String userPhone = SettingConfig.getInstance(MyApp.app).getStringPreference("user_phone", "");
            String userPhoto = SettingConfig.getInstance(MyApp.app).getStringPreference("user_photo", "");
            String userPassword = SettingConfig.getInstance(MyApp.app).getStringPreference("user_password", "");
            String userMiBao = SettingConfig.getInstance(MyApp.app).getStringPreference("user_mibao", "");
            String userCreateTime = SettingConfig.getInstance(MyApp.app).getStringPreference("user_create_time", "");
            user.setId(userId);
            user.setPhone(userPhone);
            user.setPhoto(userPhoto);
            user.setPassword(userPassword);
            user.setMibao(userMiBao);
            user.setCreateTime(userCreateTime);
        }

        // Returns the cached object itself, so setters called on it change the cache but not the
        // preferences until setUser is called with it.
        return user;
    }


    /**
     * Stores the reference as given, then persists its six keys so a fresh process can rebuild it.
     */
    public static void setUser(User user) {
        User.user = user;
        // Null logs out: the keys are reset, and the next getInstance builds a new User from those
        // reset values, so it reads back id 0.
        if (user == null) {
            SettingConfig.getInstance(MyApp.app).setIntPreference("user_id", 0);
            SettingConfig.getInstance(MyApp.app).setStringPreference("user_phone", "");
            SettingConfig.getInstance(MyApp.app).setStringPreference("user_photo", "");
            SettingConfig.getInstance(MyApp.app).setStringPreference("user_password", "");
            SettingConfig.getInstance(MyApp.app).setStringPreference("user_mibao", "");
            SettingConfig.getInstance(MyApp.app).setStringPreference("user_create_time", "");
        } else {
            // Writes the same keys getInstance reads, so a stored user with id 5 is rebuilt with
            // id 5 after a restart.
            SettingConfig.getInstance(MyApp.app).setIntPreference("user_id", user.getId());
            SettingConfig.getInstance(MyApp.app).setStringPreference("user_phone", user.getPhone());
            SettingConfig.getInstance(MyApp.app).setStringPreference("user_photo", user.getPhoto());
            SettingConfig.getInstance(MyApp.app).setStringPreference("user_password", user.getPassword());
            SettingConfig.getInstance(MyApp.app).setStringPreference("user_mibao", user.getMibao());
            SettingConfig.getInstance(MyApp.app).setStringPreference("user_create_time", user.getCreateTime());
        }

    }

    public int getId() {
        return id;
    }

    /**
     * Takes an int, matching the int user_id preference.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMibao() {
        return mibao;
    }

    public void setMibao(String mibao) {
        this.mibao = mibao;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getXiongwei() {
        return xiongwei;
    }

    public void setXiongwei(String xiongwei) {
        this.xiongwei = xiongwei;
    }

    public String getYaowei() {
        return yaowei;
    }

    public void setYaowei(String yaowei) {
        this.yaowei = yaowei;
    }

    public String getTunwei() {
        return tunwei;
    }

    public void setTunwei(String tunwei) {
        this.tunwei = tunwei;
    }

    public String getTouwei() {
        return touwei;
    }

    public void setTouwei(String touwei) {
        this.touwei = touwei;
    }

    public String getTuiwei() {
        return tuiwei;
    }

    public void setTuiwei(String tuiwei) {
        this.tuiwei = tuiwei;
    }

    public String getJiaowei() {
        return jiaowei;
    }

    public void setJiaowei(String jiaowei) {
        this.jiaowei = jiaowei;
    }

    public String getTuichang() {
        return tuichang;
    }

    public void setTuichang(String tuichang) {
        this.tuichang = tuichang;
    }

    public String getJiaochang() {
        return jiaochang;
    }

    public void setJiaochang(String jiaochang) {
        this.jiaochang = jiaochang;
    }

    public String getShilileft() {
        return shilileft;
    }

    public void setShilileft(String shilileft) {
        this.shilileft = shilileft;
    }

    public String getShiliright() {
        return shiliright;
    }

    public void setShiliright(String shiliright) {
        this.shiliright = shiliright;
    }
}
