/*
 * Computes warrant figures from a WntRoot's static and dynamic parts: premium, gearing ratio and
 * price-earnings ratio. setWarrantPremium picks a formula from the stock type and writes the
 * result into wntDynami, and setGearingRatio does the same for gearing. Each WntRoot overload
 * turns the parent price into an int in thousandths and passes nominalPrice_d3 as is. The
 * primitive premium and gearing overloads divide both by 1000, and the premium ones also apply
 * currency rates. Every formula returns 0 instead of dividing when a divisor input is not
 * positive.
 */
package hk.com.symevel.feed.toolkit.data;

import lordeTor.syncmon.SyncmonUtil;

/**
 *  This class provides various warrants calculation functions
 */
public final class WarrantCalculator{

    /**
     * Calculate the premium of a warrant and store it in the WntRoot passed in
     */
    public static void setWarrantPremium(WntRoot wntRoot){        
        // stockType is compared case-insensitively and must not be null, and a type matching none
        // of the branches leaves warrantPremium unchanged. The EL types use a yield from
        // SyncmonUtil on the ask price scaled to thousandths rather than the call or put formula.
        if(   wntRoot.wntStatic.stockType.equalsIgnoreCase("EL1") || 
              wntRoot.wntStatic.stockType.equalsIgnoreCase("EL2") || 
              wntRoot.wntStatic.stockType.equalsIgnoreCase("EL3") ){
           wntRoot.wntDynami.warrantPremium = SyncmonUtil.getYield(
                                                         (int)(wntRoot.wntDynami.ask*1000),
                                                         wntRoot.wntStatic.strikePrice,
                                                         wntRoot.wntStatic.outstandingDays );
        }else if( wntRoot.wntStatic.stockType.equalsIgnoreCase("SSW") ){   
           wntRoot.wntDynami.warrantPremium = calPutWarrants(wntRoot);              
        }else if( wntRoot.wntStatic.stockType.equalsIgnoreCase("SBW") ||
                  wntRoot.wntStatic.stockType.equalsIgnoreCase("CW0") ){   
            wntRoot.wntDynami.warrantPremium = calCallWarrants(wntRoot);
        }else if( wntRoot.wntStatic.stockType.equalsIgnoreCase("BBW") ){
           // Any callPutFlag other than 'P' or 'C' leaves warrantPremium unchanged.
           if (wntRoot.wntStatic.callPutFlag == 'P')
              wntRoot.wntDynami.warrantPremium = calPutWarrants(wntRoot);              
           else if (wntRoot.wntStatic.callPutFlag == 'C')
              wntRoot.wntDynami.warrantPremium = calCallWarrants(wntRoot);              
        }else if( wntRoot.wntStatic.stockType.equalsIgnoreCase("ISW") ){
            wntRoot.wntDynami.warrantPremium = calPutWarrants(wntRoot);              
        }else if( wntRoot.wntStatic.stockType.equalsIgnoreCase("IBW") ){
           wntRoot.wntDynami.warrantPremium = calCallWarrants(wntRoot);              
        }                                        
    }
    
    public static float calCallWarrants(WntRoot wntRoot){
        // Truncating to int drops any part of the parent price below a thousandth.
        return calCallWarrants((int) (wntRoot.wntDynami.parentSctyPrice * 1000),
                                       wntRoot.wntStatic.strikePrice,
                                       wntRoot.wntDynami.nominalPrice_d3,
                                       wntRoot.wntStatic.conversionRatio,
                                       wntRoot.wntStatic.pStkCurRate,
                                       wntRoot.wntStatic.strikePriceCurRate,
                                       wntRoot.wntStatic.stkCurRate);
    }
    
    public static float calCallWarrants(int parentSctyPrice, float strikePrice, int nominalPrice,
                float conversionRatio,float pStkCurRate,float strikePriceCurRate,float stkCurRate){
        float exercisePrice = strikePrice * strikePriceCurRate;
        // The int price is cast to float first so the division by 1000 keeps fractions; for
        // example, 10500 at rate 1 gives 10.5.
        float dParentSctyPrice = (float)parentSctyPrice  * pStkCurRate / 1000;
        float dNominalPrice = (float)nominalPrice *  stkCurRate / 1000 ;
        if( conversionRatio > 0 && dParentSctyPrice > 0){
           // Example with all rates 1: parent 10000, strike 11, nominal 500 and ratio 10 give (11
           // + 0.05 - 10) / 10 = 0.105.
           return (exercisePrice + dNominalPrice/conversionRatio - dParentSctyPrice)/dParentSctyPrice;
        }else{
           return 0;   
        }
    }

    public static float calPutWarrants(WntRoot wntRoot){
        return calPutWarrants((int) (wntRoot.wntDynami.parentSctyPrice * 1000),
                             (float)(wntRoot.wntStatic.strikePrice),
                             (int)   (wntRoot.wntDynami.nominalPrice_d3),
                             (float) (wntRoot.wntStatic.conversionRatio),
                             (float) (wntRoot.wntStatic.pStkCurRate),
                             (float) (wntRoot.wntStatic.strikePriceCurRate),
                             (float) (wntRoot.wntStatic.stkCurRate));
    }
    
    public static float calPutWarrants(int parentSctyPrice, float strikePrice, int nominalPrice,
             float conversionRatio,float pStkCurRate,float strikePriceCurRate,float stkCurRate){
        float exercisePrice = strikePrice * strikePriceCurRate;
        float dpParentSctyPrice = (float)parentSctyPrice * pStkCurRate / 1000;
        float dNominalPrice = (float)nominalPrice *  stkCurRate / 1000 ;
        if( conversionRatio > 0 && dpParentSctyPrice > 0 ){
           // Same inputs as a put with strike 9: (10 - (9 - 0.05)) / 10 = 0.105. The sign is
           // reversed from the call, so a put premium grows as the exercise price falls.
           return (dpParentSctyPrice - (exercisePrice - dNominalPrice/conversionRatio))/dpParentSctyPrice;
        }else{
           return 0;
        }
    }
    
    public static void setGearingRatio(WntRoot wntRoot){
        wntRoot.wntDynami.gearingRatio = calGearingRatio( (int)(wntRoot.wntDynami.parentSctyPrice*1000),
                                                    wntRoot.wntDynami.nominalPrice_d3,
                                                    wntRoot.wntStatic.conversionRatio );
    }
    
    public static float calGearingRatio(int pParentSctyPrice,int pNominalPrice,float pConversionRatio ){
        float dParentSctyPrice    = (float)pParentSctyPrice / 1000.0f;
        float dNominalPrice       = (float)pNominalPrice    / 1000.0f;
        if( pConversionRatio > 0 && dNominalPrice > 0 ){
           // Divides the parent price by the nominal price per unit of parent; for example, parent
           // 10000, nominal 500 and ratio 10 give 10 / 0.05 = 200. Unlike the premium, no currency
           // rates are applied.
           return    dParentSctyPrice / (dNominalPrice /pConversionRatio);
        }else{
           return 0;   
        }
    }
    
     
    public static float calPeRatio(int pParentSctyPrice,float pEps){
        float dParentSctyPrice    = (float)pParentSctyPrice / 1000.0f;  
        // EPS is scaled by 100 while the price is scaled by 1000; for example, price 50000 and eps
        // 250 give 50 / 2.5 = 20. An EPS of zero or below yields 0.
        float dEPS = pEps / 100;
        if( dEPS > 0 ){
            return dParentSctyPrice /dEPS;
        }else{
            return 0;   
        }               
    }
    
    public static void main(String[] args) {
       // Prints the result of one getYield call multiplied by 100.
       float yeild2 = SyncmonUtil.getYield( 78750, 81.12f, "15/11/02");
       
       float yeild = yeild2*100;
       System.out.println("yield = " + yeild );
    }

}
