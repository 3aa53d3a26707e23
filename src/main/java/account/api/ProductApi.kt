package account.api

import com.ralbenex.accountservices.moudle.v2.ProductModel
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET

interface ProductApi {

    /**
     * The membership products on sale to the signed-in user.
     */
    @GET("/api/vipUser/products")
    fun fetchProducts(): Observable<ProductModel>
}
