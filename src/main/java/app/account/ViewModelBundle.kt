/*
 * Groups four view models, and only the account view model may be null.
 */
package app.account

class ViewModelBundle(
    val accountViewModel: AccountViewModel?,
    val globalViewModel: GlobalViewModel,
    val toastViewModel: ToastViewModel,
    val menuViewModel: PreviewViewModel
)
