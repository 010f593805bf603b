/*
 * A serializable result for one identification candidate: species names, a picture, a long
 * description, a count and a selection flag. species starts as "" and count starts at 0, so those
 * two getters never return null or garbage before the fields are filled, while every other String
 * field stays null until set.
 */
package com.pelledor.mvpframe.bean;

import java.io.Serializable;

public class IdentifyDetailResult implements Serializable {

    /**
     * species : Tricholoma nauseosum
     * pic : 20160122161223433446.jpg
     * desc : 特征:
     * 担子果中等到大型，初期菌盖伞形，后平展，中部稍突起，干燥，表面常裂片状开裂，淡黄色或淡褐黄色，具纤毛状纤维，中部色较深；菌肉黄白色，具强烈土腥味；菌褶直生，稍密，不等长，初期边缘易破裂，白色；菌柄圆柱形或侧生，中实，干燥，表面纵裂，与菌盖同色；外菌膜在嫩时包被菌盖和菌柄，成熟期脱离，部分包在菌盖上或与菌盖相连，易脱离；担孢子近圆形。外菌膜是分类鉴定的重要特征。
     * <p/>
     * 形状：
     * 担子果中等到大型。初期菌盖伞形，后平展，中部稍突起或下凹，宽10~16厘米；干燥，表面常裂片状开裂，淡黄色或淡褐黄色，具纤毛状纤维，中部色较深；菌肉黄白色，具强烈土腥味，稍咸，厚1～1.5厘米。菌褶直生，稍密，不等长，初期边缘易破裂，白色。菌柄圆柱形或侧生，中实，干燥，表面纵裂，与菌盖同色，长5~10厘米，粗1~2厘米。外菌膜在嫩时较厚，包被菌盖和菌柄，成熟期脱离，部分包在菌盖上或与菌盖相连，易脱离。
     * <p/>
     * 发生：
     * 单生至群生，夏秋季。
     * <p/>
     * 珍稀性：
     * 常见。
     * <p/>
     * 经济价值：
     * 可食。
     * 1.7cm
     * mediaid : 74879
     * count : 40
     * isSelect : N
     * idrecordid : 669
     * species_cn : 亚臭口蘑
     */

    private String species = "";
    private String pic;
    /**
     * desc carries long multi-section text with line breaks, as the sample shows, and is stored
     * unchanged.
     */
    private String desc;
    private String mediaid;
    /**
     * A primitive int that defaults to 0, unlike the String count fields in the other beans, so it
     * needs no parsing.
     */
    private int count = 0;
    /**
     * Kept as a String flag rather than a boolean, so a check must compare it with "Y" and treat
     * any other value, null included, as not selected.
     */
    private String isSelect;//Y---选中
    /**
     * idrecordid and mediaid are ids kept as text, so compare them with equals.
     */
    private String idrecordid;
    private String species_cn;

    public int getCount() {
        return count;
    }

    public String getDesc() {
        return desc;
    }

    public String getIdrecordid() {
        return idrecordid;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public String getMediaid() {
        return mediaid;
    }

    public String getPic() {
        return pic;
    }

    public String getSpecies() {
        return species;
    }

    public String getSpecies_cn() {
        return species_cn;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIdrecordid(String idrecordid) {
        this.idrecordid = idrecordid;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    public void setSpecies_cn(String species_cn) {
        this.species_cn = species_cn;
    }
}
