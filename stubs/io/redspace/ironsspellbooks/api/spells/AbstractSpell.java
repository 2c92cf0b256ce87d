// Stand-in for Iron's Spellbooks' AbstractSpell: a spell of one school.
package io.redspace.ironsspellbooks.api.spells;

public class AbstractSpell {
    private final SchoolType schoolType;

    public AbstractSpell(SchoolType schoolType) {
        this.schoolType = schoolType;
    }

    public SchoolType getSchoolType() {
        return schoolType;
    }
}
