/*
 * Works out a rate for a policy at a given date from its plan id, its premium paying term (PPT)
 * and its policy year. getCommissionRate picks a schedule by plan id: most plans share one of five
 * private helpers, seven plans carry their own schedule inline, and unknown plan ids give 0.0.
 * Each schedule finds the policy year as Utilities.getAgeAtDate from commencement to the given
 * date, plus one. It then sets a rate by PPT band and year, and most of them cut it to 40% when
 * haveBonus is set in year 1 with a PPT above 1. In banded schedules, a PPT outside every band
 * gives 0.0.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;

public class Commission {

    /**
     * Tests the plan id against a fixed chain; the first match sets the rate. Plans sharing a
     * helper share its schedule exactly, so editing a helper changes all of them: calcLongPayRate
     * serves plans 75, 93, 103 and 106 to 108; calcMidPayRate serves 114 and 136; calcSplitPayRate
     * serves 805 and 806; calcSinglePptRate serves 8, 171, 175, 189, 809, 810 and 813; the other
     * delegated ids use calcTieredRate.
     */
    public static double getCommissionRate(PolicyDetail aPD, Date asOnDate, boolean haveBonus){
        double commissionRate = 0.0;
        if (aPD.getPlanId()==2){
            commissionRate = calcTieredRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==5){
            commissionRate = calcTieredRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==8){
            commissionRate = calcSinglePptRate(aPD, asOnDate);
        } else if (aPD.getPlanId()==14){
            commissionRate = calcTieredRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==48){
            commissionRate = calcTieredRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==75){
            commissionRate = calcLongPayRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==88){
            commissionRate = calcTieredRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==89){
            commissionRate = calcTieredRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==90){
            commissionRate = calcTieredRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==91){
            commissionRate = calcTieredRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==93){
            commissionRate = calcLongPayRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==102){
            double rebateRate = 0.0;
            // Year 1 is when getAgeAtDate returns 0; in the banded schedules, years 2 and 3 share
            // one rate.
            int actualPolicyYear = Utilities.getAgeAtDate(aPD.getDOC(), asOnDate)+1;
            // Plan 102 pays only for a PPT of 10 or more (0.15 in year 1, then 0.05 from year 2
            // on) or for PPT 1 (0.02 in year 1 only); PPT 2 to 9 gives 0.0.
            if (aPD.getPPT()>=10){
                if(actualPolicyYear==1){
                    rebateRate = 0.15;
                } else if (actualPolicyYear==2 || actualPolicyYear==3){
                    rebateRate = 0.05;
                } else {
                    rebateRate = 0.05;
                }
            } else if (aPD.getPPT()==1){
                if(actualPolicyYear==1){
                    rebateRate = 0.02;
                } else {
                    rebateRate = 0.0;
                }
            }

            // Example: PPT 12 in year 1 with haveBonus gives 0.15 × 0.40 = 0.06.
            if ((actualPolicyYear==1)&&(aPD.getPPT()>1 )&& haveBonus){
                rebateRate = rebateRate * 0.40;
            }
            commissionRate = rebateRate;
        } else if (aPD.getPlanId()==103){
            commissionRate = calcLongPayRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==106){
            commissionRate = calcLongPayRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==107){
            commissionRate = calcLongPayRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==108){
            commissionRate = calcLongPayRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==114){
            commissionRate = calcMidPayRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==133){
            commissionRate = calcTieredRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==136){
            commissionRate = calcMidPayRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==149){
            commissionRate = calcTieredRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==159){
            commissionRate = calcTieredRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==162){
            commissionRate = calcTieredRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==164){
            double rebateRate = 0.0;
            int actualPolicyYear = Utilities.getAgeAtDate(aPD.getDOC(), asOnDate)+1;
            // Plan 164 follows calcTieredRate, except that PPT 10 to 14 pays 0.15 rather than 0.20
            // in year 1 and PPT 2 to 4 earns nothing.
            if (aPD.getPPT()>=5 && aPD.getPPT()<=9){
                if(actualPolicyYear==1){
                    rebateRate = 0.10;
                } else {
                    rebateRate = 0.05;
                }
            } else if (aPD.getPPT()>=10 && aPD.getPPT()<=14){
                if(actualPolicyYear==1){
                    rebateRate = 0.15;
                } else if (actualPolicyYear==2 || actualPolicyYear==3){
                    rebateRate = 0.075;
                } else {
                    rebateRate = 0.05;
                }
            } else if (aPD.getPPT()>=15){
                if(actualPolicyYear==1){
                    rebateRate = 0.25;
                } else if (actualPolicyYear==2 || actualPolicyYear==3){
                    rebateRate = 0.075;
                } else {
                    rebateRate = 0.05;
                }
            } else if (aPD.getPPT()==1){
                if(actualPolicyYear==1){
                    rebateRate = 0.02;
                } else {
                    rebateRate = 0.0;
                }
            }

            if ((actualPolicyYear==1)&&(aPD.getPPT()>1 )&& haveBonus){
                rebateRate = rebateRate * 0.40;
            }
            commissionRate = rebateRate;
        } else if (aPD.getPlanId()==165){
            commissionRate = calcTieredRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==167){
            commissionRate = calcTieredRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==168){
            commissionRate = calcTieredRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==171){
            commissionRate = calcSinglePptRate(aPD, asOnDate);
        } else if (aPD.getPlanId()==175){
            commissionRate = calcSinglePptRate(aPD, asOnDate);
        } else if (aPD.getPlanId()==178){
            commissionRate = calcTieredRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==179){
            double rebateRate = 0.0;
            int actualPolicyYear = Utilities.getAgeAtDate(aPD.getDOC(), asOnDate)+1;
            // Plan 179 uses the same 0.15, 0.075, 0.05 steps for any PPT of 10 or more; shorter
            // PPTs, PPT 1 included, give 0.0.
            if (aPD.getPPT()>=10 && aPD.getPPT()<=14){
                if(actualPolicyYear==1){
                    rebateRate = 0.15;
                } else if (actualPolicyYear==2 || actualPolicyYear==3){
                    rebateRate = 0.075;
                } else {
                    rebateRate = 0.05;
                }
            } else if (aPD.getPPT()>=15){
                if(actualPolicyYear==1){
                    rebateRate = 0.15;
                } else if (actualPolicyYear==2 || actualPolicyYear==3){
                    rebateRate = 0.075;
                } else {
                    rebateRate = 0.05;
                }
            }

            if ((actualPolicyYear==1)&&(aPD.getPPT()>1 )&& haveBonus){
                rebateRate = rebateRate * 0.40;
            }
            commissionRate = rebateRate;
        } else if (aPD.getPlanId()==184){
            commissionRate = calcTieredRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==185){
            commissionRate = calcTieredRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==186){
            double rebateRate = 0.0;
            int actualPolicyYear = Utilities.getAgeAtDate(aPD.getDOC(), asOnDate)+1;
            // Plan 186 covers only PPT 2 to 9, with a lower year-1 rate for 2 to 4 (0.04) than for
            // 5 to 9 (0.075); any other PPT gives 0.0.
            if (aPD.getPPT()>=2 && aPD.getPPT()<=4){
                if(actualPolicyYear==1){
                    rebateRate = 0.04;
                } else {
                    rebateRate = 0.0225;
                }
            } else if (aPD.getPPT()>=5 && aPD.getPPT()<=9){
                if(actualPolicyYear==1){
                    rebateRate = 0.075;
                } else {
                    rebateRate = 0.05;
                }
            }

            if ((actualPolicyYear==1)&&(aPD.getPPT()>1 )&& haveBonus){
                rebateRate = rebateRate * 0.40;
            }
            commissionRate = rebateRate;
        } else if (aPD.getPlanId()==189){
            commissionRate = calcSinglePptRate(aPD, asOnDate);
        } else if (aPD.getPlanId()==190){
            commissionRate = calcTieredRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==192){
            commissionRate = calcTieredRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==902){
            double rebateRate;
            int actualPolicyYear = Utilities.getAgeAtDate(aPD.getDOC(), asOnDate)+1;
            // Plan 902 ignores PPT: it pays 0.10 in year 1 and 0.05 after, before any bonus cut.
            if(actualPolicyYear==1){
                rebateRate = 0.10;
            } else {
                rebateRate = 0.05;
            }

            if ((actualPolicyYear==1)&&(aPD.getPPT()>1 )&& haveBonus){
                rebateRate = rebateRate * 0.40;
            }
            commissionRate = rebateRate;
        } else if (aPD.getPlanId()==802){
            double rebateRate = 0.0;
            int actualPolicyYear = Utilities.getAgeAtDate(aPD.getDOC(), asOnDate)+1;
            // Plan 802: PPT 2 to 4 gets 0.065 in year 1, then 0.025 from year 2 on; PPT 1 gets
            // 0.02 in year 1 only; any other PPT gives 0.0.
            if (aPD.getPPT()>=2 && aPD.getPPT()<=4){
                if(actualPolicyYear==1){
                    rebateRate = 0.065;
                } else if (actualPolicyYear==2 || actualPolicyYear==3){
                    rebateRate = 0.025;
                } else {
                    rebateRate = 0.025;
                }
            } else if (aPD.getPPT()==1){
                if(actualPolicyYear==1){
                    rebateRate = 0.02;
                } else {
                    rebateRate = 0.0;
                }
            }

            if ((actualPolicyYear==1)&&(aPD.getPPT()>1 )&& haveBonus){
                rebateRate = rebateRate * 0.40;
            }
            commissionRate = rebateRate;
        } else if (aPD.getPlanId()==805){
            commissionRate = calcSplitPayRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==806){
            commissionRate = calcSplitPayRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==903){
            commissionRate = calcTieredRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==807){
            commissionRate = calcTieredRate(aPD, asOnDate, haveBonus);
        } else if (aPD.getPlanId()==809){
            commissionRate = calcSinglePptRate(aPD, asOnDate);
        } else if (aPD.getPlanId()==810){
            commissionRate = calcSinglePptRate(aPD, asOnDate);
        } else if (aPD.getPlanId()==812){
            double rebateRate;
            int actualPolicyYear = Utilities.getAgeAtDate(aPD.getDOC(), asOnDate)+1;
             if(actualPolicyYear==1){
                  // Plan 812 branches on payment mode instead of PPT. Year 1 gives 0.075 for any
                  // mode other than SINGLE and 0.02 for SINGLE; later years give 0.02 for other
                  // modes and 0.0 for SINGLE.
                  if(aPD.getMode()!=Mode.SINGLE )
                   rebateRate = 0.075;
                  else
                   rebateRate = 0.02;       
            }else{
                 if(aPD.getMode()==Mode.SINGLE)
                rebateRate = 0.0;
                 else
                      rebateRate = 0.02;             
            }

            // Unlike the schedules that take 40%, the bonus case here removes the year-1 rate
            // entirely.
            if ((actualPolicyYear==1)&&(aPD.getPPT()>1 )&& haveBonus){
                rebateRate = 0.0;
            }
            commissionRate = rebateRate;
        } else if (aPD.getPlanId()==813) {
            commissionRate = calcSinglePptRate(aPD, asOnDate);
        }

        return commissionRate;
    }

    /**
     * Shared five-band schedule. PPT 2–4 pays 0.05, then 0.0225. PPT 5–9 pays 0.10, then 0.05. PPT
     * 10–14 pays 0.20, then 0.075 in years 2–3, then 0.05. PPT 15 or more pays 0.25, 0.075, 0.05.
     * PPT 1 pays 0.02 in year 1 only. A PPT of 0 or below matches no band and gives 0.0.
     */
    private static double calcTieredRate(PolicyDetail aPD, Date asOnDate, boolean haveBonus){
        double rebateRate = 0.0;
        int actualPolicyYear = Utilities.getAgeAtDate(aPD.getDOC(), asOnDate)+1;
        if (aPD.getPPT()>=2 && aPD.getPPT()<=4){
            if(actualPolicyYear==1){
                rebateRate = 0.05;
            } else {
                rebateRate = 0.0225;
            }
        } else if (aPD.getPPT()>=5&&(aPD.getPPT()<=9)){
            if(actualPolicyYear==1){
                rebateRate = 0.10;
            } else {
                rebateRate = 0.05;
            }
        } else if (aPD.getPPT()>=10 && aPD.getPPT()<=14){
            if(actualPolicyYear==1){
                rebateRate = 0.20;
            } else if (actualPolicyYear==2 || actualPolicyYear==3){
                rebateRate = 0.075;
            } else {
                rebateRate = 0.05;
            }
        } else if (aPD.getPPT()>=15){
            if(actualPolicyYear==1){
                rebateRate = 0.25;
            } else if (actualPolicyYear==2 || actualPolicyYear==3){
                rebateRate = 0.075;
            } else {
                rebateRate = 0.05;
            }
        } else if (aPD.getPPT()==1){
            if(actualPolicyYear==1){
                rebateRate = 0.02;
            } else {
                rebateRate = 0.0;
            }
        }

        // Example: PPT 12 in year 1 with haveBonus gives 0.20 × 0.40 = 0.08; in year 2 the flag
        // has no effect and the rate is 0.075.
        if ((actualPolicyYear==1)&&(aPD.getPPT()>1 )&& haveBonus){
            rebateRate = rebateRate * 0.40;
        }
        return rebateRate;
    }

    /**
     * Pays only when PPT is 1: 0.02 in year 1 and 0.0 after, while any other PPT gives 0.0. It
     * takes no haveBonus because the bonus cut never applies to PPT 1.
     */
    private static double calcSinglePptRate(PolicyDetail aPD, Date asOnDate){
        double rebateRate = 0.0;
        int actualPolicyYear = Utilities.getAgeAtDate(aPD.getDOC(), asOnDate)+1;
        if (aPD.getPPT()==1){
            if(actualPolicyYear==1){
                rebateRate = 0.02;
            } else {
                rebateRate = 0.0;
            }
        }
        return rebateRate;
    }

    /**
     * One band for a PPT of 10 or more: 0.15 in year 1, 0.10 in years 2–3, then 0.06. A PPT below
     * 10 gives 0.0 in every year.
     */
    private static double calcLongPayRate(PolicyDetail aPD, Date asOnDate, boolean haveBonus){
        double rebateRate = 0.0;
        int actualPolicyYear = Utilities.getAgeAtDate(aPD.getDOC(), asOnDate)+1;
        if (aPD.getPPT()>=10){
            if(actualPolicyYear==1) {
                rebateRate = 0.15;
            } else if (actualPolicyYear==2 || actualPolicyYear==3){
                rebateRate = 0.10;
            } else {
                rebateRate = 0.06;
            }
        }
        if ((actualPolicyYear==1)&&(aPD.getPPT()>1) && haveBonus){
            rebateRate = rebateRate * 0.40;
        }
        return  rebateRate;
    }

    /**
     * Two bands that differ only in years 2–3, with 0.08 for PPT 10–14 and 0.10 for 15 or more;
     * both start at 0.15 and settle at 0.06. A PPT below 10 gives 0.0.
     */
    private static double calcMidPayRate(PolicyDetail aPD, Date asOnDate, boolean haveBonus){
        double rebateRate = 0.0;
        int actualPolicyYear = Utilities.getAgeAtDate(aPD.getDOC(), asOnDate)+1;
        if (aPD.getPPT()>=10 && aPD.getPPT()<=14){
            if(actualPolicyYear==1) {
                rebateRate = 0.15;
            } else if (actualPolicyYear==2 || actualPolicyYear==3){
                rebateRate = 0.08;
            } else {
                rebateRate = 0.06;
            }
        } else if (aPD.getPPT()>=15){
            if(actualPolicyYear==1){
                rebateRate = 0.15;
            } else if (actualPolicyYear==2 || actualPolicyYear==3){
                rebateRate = 0.10;
            } else {
                rebateRate = 0.06;
            }
        }
        if ((actualPolicyYear==1)&&(aPD.getPPT()>1 )&& haveBonus){
            rebateRate = rebateRate * 0.40;
        }
        return rebateRate;
    }

    /**
     * The bands leave gaps. PPT 5–7 gives 0.10, then 0.02; PPT 10–15 gives 0.12, then 0.04 in
     * years 2–3, then 0.025. PPT 1–4, 8, 9 and anything above 15 give 0.0.
     */
    private static double calcSplitPayRate(PolicyDetail aPD, Date asOnDate, boolean haveBonus){
        double rebateRate = 0.0;
        int actualPolicyYear = Utilities.getAgeAtDate(aPD.getDOC(), asOnDate)+1;
        if (aPD.getPPT()>=5 && aPD.getPPT()<=7){
            if(actualPolicyYear==1){
                rebateRate = 0.10;
            } else {
                rebateRate = 0.02;
            }
        } else if (aPD.getPPT()>=10 && aPD.getPPT()<=15){
            if(actualPolicyYear==1){
                rebateRate = 0.12;
            } else if (actualPolicyYear==2 || actualPolicyYear==3){
                rebateRate = 0.04;
            } else {
                rebateRate = 0.025;
            }
        }
        if ((actualPolicyYear==1)&&(aPD.getPPT()>1 )&& haveBonus){
            rebateRate = rebateRate * 0.40;
        }
        return rebateRate;
    }
}
