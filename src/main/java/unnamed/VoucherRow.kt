/*
 * Groups a submission with a commission id and a commission name as one value.
 */
package unnamed

data class VoucherRow(val commissionId: String, val commissionName: String, val submission: Submission)
