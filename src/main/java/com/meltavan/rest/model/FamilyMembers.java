/*
 * Family setup model: a Family flag with a stage description, a cityid, and Members with ten
 * numbered child slots and six fixed adult slots, one for each owner and each owner's father and
 * mother.
 */
package com.meltavan.rest.model;

public class FamilyMembers {
    public Family family;
    public Integer cityid;

    public class City {
        public String name;
        public Integer level;
        public Float[] consumptionindex;
        public Float[] environmentindex;
        public Float[] economicindex;
        public Float[] developindex;

    }

    public class Family {
        public Boolean setting;
        public String stagedesc;
    }

    public Members members;

    public class Members {
        public MembersItem children1;
        public MembersItem children2;
        public MembersItem children3;
        public MembersItem children4;
        public MembersItem children5;
        public MembersItem children6;
        public MembersItem children7;
        public MembersItem children8;
        public MembersItem children9;
        public MembersItem children10;
        public MembersItem maleowner;
        public MembersItem femaleowner;
        public MembersItem maleownerfather;
        public MembersItem maleownermother;
        public MembersItem femaleownerfather;
        public MembersItem femaleownermother;

        /**
         * setting is a primitive, so it is false unless set; gender and age are boxed and may be
         * null.
         */
        public class MembersItem {
            public boolean setting;
            public Boolean gender;
            public Integer age;
        }
    }
}
