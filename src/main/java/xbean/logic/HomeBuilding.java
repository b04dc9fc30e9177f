/*
 * Holds the saved state of one home building: six scalar values plus eight nested beans, each
 * nested bean created with this building as its parent. The constructor that takes only a parent
 * fills every nested slot with an empty bean. The copy constructor and copyFrom rebuild each
 * nested bean from the source's. equals, hashCode and toString walk the fields in the same
 * declared order. All three dereference every nested field without a null check, so each nested
 * slot is expected to hold an object.
 */
package xbean.logic;

import warrior.mdb.XBean;

//家园建筑数据
public final class HomeBuilding extends XBean {
    private long buildingSrl; //建筑SRL
    private int buidingId; //建筑Id
    private int pos; //位置点
    private int dir; //方向
    private int buildingType; //建筑可以使用的功能
    private int buidingLevel; //建筑等级
    private Tank tank; //水池
    private TransportationProducer transportationProducer; //运送者
    private TransportationFucntion transportationFucntion; //运送功能
    private MakingTable makingTable; //我要造物
    private HomeDepot homeDepot; //家园仓库
    private MaterialTable materialTable; //原料死档
    private EquipmentMakingTable equipmentMakingTable; //装备制造
    /**
     * The field shares its name with its type; in new CarrierTable(...) the name after new still
     * resolves to the type, while _o_.CarrierTable reads the field.
     */
    private CarrierTable CarrierTable; //载具死档

    /**
     * Package-private constructor for a building nested in another bean: _xp_ becomes the parent
     * and the scalars stay at 0. Each nested bean is created empty with this building as its
     * parent, so later equals and hashCode calls find no null slot.
     */
    HomeBuilding(XBean _xp_) {
        super(_xp_);
        tank = new Tank(this);
        transportationProducer = new TransportationProducer(this);
        transportationFucntion = new TransportationFucntion(this);
        makingTable = new MakingTable(this);
        homeDepot = new HomeDepot(this);
        materialTable = new MaterialTable(this);
        equipmentMakingTable = new EquipmentMakingTable(this);
        CarrierTable = new CarrierTable(this);
    }

    /**
     * The cast is required: a bare null would bind to the more specific HomeBuilding copy
     * constructor and fail on _o_.buildingSrl.
     */
    public HomeBuilding() {
        this((XBean) null);
    }

    /**
     * Public copy constructor; the resulting building has no parent.
     */
    public HomeBuilding(HomeBuilding _o_) {
        this(_o_, null);
    }

    /**
     * Scalars are copied by value. Each nested bean is rebuilt through its own copy constructor
     * with this building as parent, so the copy does not hold the source's nested objects
     * themselves.
     */
    HomeBuilding(HomeBuilding _o_, XBean _xp_) {
        super(_xp_);
        buildingSrl = _o_.buildingSrl;
        buidingId = _o_.buidingId;
        pos = _o_.pos;
        dir = _o_.dir;
        buildingType = _o_.buildingType;
        buidingLevel = _o_.buidingLevel;
        tank = new Tank(_o_.tank, this);
        transportationProducer = new TransportationProducer(_o_.transportationProducer, this);
        transportationFucntion = new TransportationFucntion(_o_.transportationFucntion, this);
        makingTable = new MakingTable(_o_.makingTable, this);
        homeDepot = new HomeDepot(_o_.homeDepot, this);
        materialTable = new MaterialTable(_o_.materialTable, this);
        equipmentMakingTable = new EquipmentMakingTable(_o_.equipmentMakingTable, this);
        CarrierTable = new CarrierTable(_o_.CarrierTable, this);
    }

    /**
     * Overwrites this building in place and keeps its own parent. Unlike the nested setters, it
     * replaces each nested object with a new one parented to this, leaving the source's nested
     * objects with the source.
     */
    public void copyFrom(HomeBuilding _o_) {
        buildingSrl = _o_.buildingSrl;
        buidingId = _o_.buidingId;
        pos = _o_.pos;
        dir = _o_.dir;
        buildingType = _o_.buildingType;
        buidingLevel = _o_.buidingLevel;
        tank = new Tank(_o_.tank, this);
        transportationProducer = new TransportationProducer(_o_.transportationProducer, this);
        transportationFucntion = new TransportationFucntion(_o_.transportationFucntion, this);
        makingTable = new MakingTable(_o_.makingTable, this);
        homeDepot = new HomeDepot(_o_.homeDepot, this);
        materialTable = new MaterialTable(_o_.materialTable, this);
        equipmentMakingTable = new EquipmentMakingTable(_o_.equipmentMakingTable, this);
        CarrierTable = new CarrierTable(_o_.CarrierTable, this);
    }

    public long getBuildingSrl() {
        return buildingSrl;
    }

    public int getBuidingId() {
        return buidingId;
    }

    public int getPos() {
        return pos;
    }

    public int getDir() {
        return dir;
    }

    public int getBuildingType() {
        return buildingType;
    }

    public int getBuidingLevel() {
        return buidingLevel;
    }

    /**
     * Returns the live nested object, not a copy, so changes made through it alter this building.
     */
    public Tank getTank() {
        return tank;
    }

    public TransportationProducer getTransportationProducer() {
        return transportationProducer;
    }

    public TransportationFucntion getTransportationFucntion() {
        return transportationFucntion;
    }

    public MakingTable getMakingTable() {
        return makingTable;
    }

    public HomeDepot getHomeDepot() {
        return homeDepot;
    }

    public MaterialTable getMaterialTable() {
        return materialTable;
    }

    public EquipmentMakingTable getEquipmentMakingTable() {
        return equipmentMakingTable;
    }

    public CarrierTable getCarrierTable() {
        return CarrierTable;
    }

    public void setBuildingSrl(long _v_) {
        buildingSrl = _v_;
    }

    public void setBuidingId(int _v_) {
        buidingId = _v_;
    }

    public void setPos(int _v_) {
        pos = _v_;
    }

    public void setDir(int _v_) {
        dir = _v_;
    }

    public void setBuildingType(int _v_) {
        buildingType = _v_;
    }

    public void setBuidingLevel(int _v_) {
        buidingLevel = _v_;
    }

    /**
     * Stores the given object as is, without copying or reparenting it. It must not be null,
     * because equals and hashCode call tank.equals and tank.hashCode directly; the same holds for
     * the other nested setters below.
     */
    public void setTank(Tank _v_) {
        tank = _v_;
    }

    public void setTransportationProducer(TransportationProducer _v_) {
        transportationProducer = _v_;
    }

    public void setTransportationFucntion(TransportationFucntion _v_) {
        transportationFucntion = _v_;
    }

    public void setMakingTable(MakingTable _v_) {
        makingTable = _v_;
    }

    public void setHomeDepot(HomeDepot _v_) {
        homeDepot = _v_;
    }

    public void setMaterialTable(MaterialTable _v_) {
        materialTable = _v_;
    }

    public void setEquipmentMakingTable(EquipmentMakingTable _v_) {
        equipmentMakingTable = _v_;
    }

    public void setCarrierTable(CarrierTable _v_) {
        CarrierTable = _v_;
    }

    @Override
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        // A null or non-HomeBuilding argument fails instanceof and gives false. Otherwise the six
        // scalars are compared with != first, and the method returns at the first difference.
        if (_o1_ instanceof HomeBuilding) {
            HomeBuilding _o_ = (HomeBuilding)_o1_;
            if (buildingSrl != _o_.buildingSrl) return false;
            if (buidingId != _o_.buidingId) return false;
            if (pos != _o_.pos) return false;
            if (dir != _o_.dir) return false;
            if (buildingType != _o_.buildingType) return false;
            if (buidingLevel != _o_.buidingLevel) return false;
            // Nested beans compare through their own equals, so buildings with equal scalars but,
            // say, different depot contents are unequal.
            if (!tank.equals(_o_.tank)) return false;
            if (!transportationProducer.equals(_o_.transportationProducer)) return false;
            if (!transportationFucntion.equals(_o_.transportationFucntion)) return false;
            if (!makingTable.equals(_o_.makingTable)) return false;
            if (!homeDepot.equals(_o_.homeDepot)) return false;
            if (!materialTable.equals(_o_.materialTable)) return false;
            if (!equipmentMakingTable.equals(_o_.equipmentMakingTable)) return false;
            if (!CarrierTable.equals(_o_.CarrierTable)) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int _h_ = 0;
        // Starting from 0, each step sets h to h + 31*h + value, that is 32*h + value. A long is
        // folded to int by XOR of its high and low 32 bits. Example: buildingSrl 5 with everything
        // else 0 gives 5 here and 160 after the next line.
        _h_ += _h_ * 31 + (int)(buildingSrl ^ buildingSrl >>> 32);
        _h_ += _h_ * 31 + buidingId;
        _h_ += _h_ * 31 + pos;
        _h_ += _h_ * 31 + dir;
        _h_ += _h_ * 31 + buildingType;
        _h_ += _h_ * 31 + buidingLevel;
        _h_ += _h_ * 31 + tank.hashCode();
        _h_ += _h_ * 31 + transportationProducer.hashCode();
        _h_ += _h_ * 31 + transportationFucntion.hashCode();
        _h_ += _h_ * 31 + makingTable.hashCode();
        _h_ += _h_ * 31 + homeDepot.hashCode();
        _h_ += _h_ * 31 + materialTable.hashCode();
        _h_ += _h_ * 31 + equipmentMakingTable.hashCode();
        _h_ += _h_ * 31 + CarrierTable.hashCode();
        return _h_;
    }

    @Override
    public String toString() {
        // The output is the XBean text, then "=(", then every field in declared order, each
        // followed by a comma, then ")". The last value is therefore also followed by a comma, and
        // nested beans contribute their own toString.
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        _sb_.append(buildingSrl).append(",");
        _sb_.append(buidingId).append(",");
        _sb_.append(pos).append(",");
        _sb_.append(dir).append(",");
        _sb_.append(buildingType).append(",");
        _sb_.append(buidingLevel).append(",");
        _sb_.append(tank).append(",");
        _sb_.append(transportationProducer).append(",");
        _sb_.append(transportationFucntion).append(",");
        _sb_.append(makingTable).append(",");
        _sb_.append(homeDepot).append(",");
        _sb_.append(materialTable).append(",");
        _sb_.append(equipmentMakingTable).append(",");
        _sb_.append(CarrierTable).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }

}
